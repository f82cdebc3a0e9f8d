/*
 * Shows a list of past payments loaded through a Loader and lets the user save a receipt image for
 * any one of them. onCreate starts the loader and onCreateView builds the views, showing the
 * progress state while a load is pending. onLoadFinished then picks one of four states from the
 * result: progress, empty, error or list. Swipe-to-refresh forces the same loader to load again.
 * Picking "save receipt" in an item's popup menu stores the item in selectedItem and checks the
 * storage permission, writing the receipt at once or only after onRequestPermissionsResult reports
 * a grant.
 */
package ru.prilania.garratra.screens.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.CaseFormat;

import java.io.File;
import java.io.IOException;

import ru.prilania.garratra.R;
import ru.prilania.garratra.adapters.PaymentHistoryAdapter;
import ru.prilania.garratra.data.merchapi.HistoryItem;
import ru.prilania.garratra.data.merchapi.LoaderMerchantApiResponse;
import ru.prilania.garratra.data.merchapi.response.GetPaymentHistoryResponse;
import ru.prilania.garratra.exceptions.LoadFromCacheException;
import ru.prilania.garratra.managers.PaymentHistoryLoader;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.ReceiptHelper;

public class HistoryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<LoaderMerchantApiResponse>{

    /**
     * Built from the class name: "HistoryFragment" becomes "history_fragment", then "_tag" is
     * appended, giving "history_fragment_tag".
     */
    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to( CaseFormat.LOWER_UNDERSCORE, HistoryFragment.class.getSimpleName()) + "_tag";

    /**
     * Shared by onCreate and the refresh listener, so both go through the LoaderManager entry for
     * this one id and reach the same loader instance.
     */
    private static final int PAYMENT_HISTORY_LOADER_ID = 1;

    private RecyclerView rvHistory;

    private LinearLayout llLoader;
    private LinearLayout llNoHistory;

    private PaymentHistoryAdapter paymentHistoryAdapter;
    private PaymentHistoryLoader paymentHistoryLoader;

    /**
     * Holds the last result that carried data; it is only written in onLoadFinished.
     */
    private GetPaymentHistoryResponse mGetPaymentHistoryResponse;

    private LinearLayout llError;

    private SwipeRefreshLayout mSwipe;

    /**
     * True from onCreate until the first result and again after a loader reset, so a view created
     * while loading starts in the progress state.
     */
    private boolean loaderInProgress;
    /**
     * Set when "save receipt" is picked and read after the permission check, which may finish
     * later in onRequestPermissionsResult, so the right item is still known then.
     */
    private HistoryItem selectedItem;

    // Storage Permissions
    private static final int REQUEST_CODE = 1;
    // Storage Permissions variables
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaderInProgress = true;
        // If no loader has this id yet, initLoader calls onCreateLoader, which creates and caches
        // paymentHistoryLoader; otherwise it reconnects to the existing loader.
        getLoaderManager().initLoader(PAYMENT_HISTORY_LOADER_ID, null, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null, false);

        llNoHistory = view.findViewById(R.id.llNoHistory);
        llLoader = view.findViewById(R.id.llLoader);
        rvHistory = view.findViewById(R.id.rvHistory);
        llError = view.findViewById(R.id.llError);

        rvHistory.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHistory.setLayoutManager(layoutManager);

        mSwipe = view.findViewById(R.id.refresh);

        // Only the progress state is forced here; the other states are chosen later by
        // onLoadFinished.
        if(loaderInProgress) {
            showProgressLayout();
        }

        // With no cached loader, initLoader returns the existing one or builds it through
        // onCreateLoader, and the cast relies on onCreateLoader returning a PaymentHistoryLoader.
        // With a cached loader in its started state, cancelLoad is called first, so the forced
        // load replaces any running one. In both branches forceLoad fetches again even if a result
        // is already held.
        mSwipe.setOnRefreshListener(() -> {
            if (paymentHistoryLoader == null) {
                paymentHistoryLoader = (PaymentHistoryLoader) getLoaderManager().initLoader(PAYMENT_HISTORY_LOADER_ID, null,
                        this);
                paymentHistoryLoader.forceLoad();
                // The list stays hidden until onLoadFinished swaps in another state and stops the
                // swipe indicator.
                showProgressLayout();
            } else {
                if (paymentHistoryLoader.isStarted()) {
                    paymentHistoryLoader.cancelLoad();
                }
                paymentHistoryLoader.forceLoad();
                showProgressLayout();
            }
        });

        mSwipe.setColorSchemeResources(R.color.orig_tomato,
                R.color.orig_warm_grey);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
    }

    @Override
    public void onPause() {
        mSwipe.clearAnimation();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the swipe indicator if a refresh was still running when the fragment goes away.
        if (mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(false);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @NonNull
    @Override
    public Loader<LoaderMerchantApiResponse> onCreateLoader(int id, @Nullable Bundle args) {
        // Builds the loader once from the fragment's arguments and returns that same instance on
        // later calls; id and args are not used.
        if (paymentHistoryLoader == null) {
            paymentHistoryLoader = new PaymentHistoryLoader(mContext, getArguments());
        }
        return paymentHistoryLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<LoaderMerchantApiResponse> loader, LoaderMerchantApiResponse data) {
        // Decision table: null data gives the error state; no result with no exception gives the
        // empty state; no result with an exception gives the error state; a result gives the list,
        // or the empty state when its payment list is null or empty.
        mSwipe.setRefreshing(false);
        loaderInProgress = false;

        if (data != null) {
            if (data.getResult() == null) {
                if (data.getException() == null) {
                    showNoItemsLayout();
                } else {
                    showErrorLayout();
                }
            } else {
                // A LoadFromCacheException next to a result means the data is still shown, with a
                // snackbar saying it came from the cache. The getView check matters because
                // Snackbar needs a view to attach to.
                if (data.getException() instanceof LoadFromCacheException && getView() != null) {
                    Snackbar.make(getView(),
                            getString( R.string.sdk_load_from_cache_message),
                            Snackbar.LENGTH_LONG
                    ).show();
                }

                // The cast relies on this loader delivering a GetPaymentHistoryResponse as its
                // result.
                mGetPaymentHistoryResponse = (GetPaymentHistoryResponse) data.getResult();

                if (mGetPaymentHistoryResponse.getPayments() == null
                        || mGetPaymentHistoryResponse.getPayments().isEmpty()) {
                    showNoItemsLayout();
                } else {
                    showItemsLayout(mGetPaymentHistoryResponse);
                }
            }
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<LoaderMerchantApiResponse> loader) {
        // Marks loading as pending again, so the next onCreateView starts in the progress state.
        loaderInProgress = true;
    }

    private void showItemsLayout(GetPaymentHistoryResponse mGetPaymentHistoryResponse) {

        // The adapter is created once; later loads only replace its items. The click callback
        // ignores its argument and takes the clicked row view and item from the adapter itself.
        if (paymentHistoryAdapter == null) {
            paymentHistoryAdapter = new PaymentHistoryAdapter(mGetPaymentHistoryResponse.getPayments(),
                    (item) -> {
                        showPopupMenu(paymentHistoryAdapter.getClickedItemView(), paymentHistoryAdapter.getSelectedHistoryItem());
                    });

        } else {
            paymentHistoryAdapter.setItems(mGetPaymentHistoryResponse.getPayments());
        }

        rvHistory.setVisibility(View.VISIBLE);
        rvHistory.setAdapter(paymentHistoryAdapter);

        llLoader.setVisibility(View.GONE);
        llNoHistory.setVisibility(View.GONE);
        rvHistory.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
    }

    /**
     * Each of the four show methods sets all four containers, so exactly one of loader, empty
     * text, error and list is visible after any call.
     */
    private void showErrorLayout() {
        llLoader.setVisibility(View.GONE);
        llNoHistory.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    private void showNoItemsLayout() {
        llNoHistory.setVisibility(View.VISIBLE);
        llLoader.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
    }

    private void showProgressLayout() {
        llNoHistory.setVisibility(View.GONE);
        llLoader.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
    }

    private void showPopupMenu(View view, final HistoryItem item) {

        // The row is highlighted while the menu is open. The dismiss listener resets it to white
        // however the menu closes.
        view.setBackgroundResource(R.color.orig_design_fab_shadow_mid_color);
        PopupMenu popupMenu = new PopupMenu(getTroikaActivity(), view);
        popupMenu.inflate(R.menu.history_menu);
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // Only the save-receipt entry is handled; any other item returns false.
            if (menuItem.getItemId() == R.id.History_Menu_SaveReceipt) {
                // Stored before the permission check because, when a permission request is needed,
                // the result arrives later in onRequestPermissionsResult.
                selectedItem = item;
                verifyStoragePermissions(getActivity());
                popupMenu.dismiss();
                return true;
            }
            return false;
        });

        popupMenu.setOnDismissListener(menuItem -> view.setBackgroundResource(android.R.color.white));
        popupMenu.show();
    }

    // Сохранение квитанции о платеже во внешнее хранилище
    private void createReceiptFromTicket(HistoryItem ticket) {
        // Declared outside the try so the catch can delete a partly written file. The target is
        // the public external directory named after the app-name string, plus "receipt", plus
        // "payment_<id>.png"; for payment id 42 the file is payment_42.png.
        File receipt = null;
        try {
            // Проверка доступности записи на внешнее хранилище
            if (isExternalStorageWritable()) {
                File path = new File(Environment.getExternalStoragePublicDirectory(getString(R.string.sdk_app_name)), "receipt"); //Получаем путь внешнего каталога
                if (!path.exists()) {   // Создаем каталог, если его нет
                    if (!path.mkdirs()) {
                        throw new IOException("Невозможно создать директорию " + path);
                    }
                }

                // Создаем файл
                receipt = new File(path, "payment_" + ticket.getPaymentId() + ".png");    //Задаем имя файлу

                // Проверяем если файл уже существует, то не создаем новый файл
                if (!receipt.exists()) {
                    // An existing file with the same name is not written again, but the success
                    // dialog below is still shown with its path.
                    ReceiptHelper.createBitmap(mContext, receipt, ReceiptHelper.getTicketInfo(mContext, ticket));    // Создаем файл и записываем в него данные
                }

                // Сообщаем об успешном создании
                showDialog(getString(R.string.sdk_receipt_dialog_title),
                        getString(R.string.sdk_receipt_dialog_message_success_created) + ":\n" + receipt.getPath(),
                        new ButtonDialog(null, getString(android.R.string.ok)), null);
            } else {
                // Unmounted or read-only storage ends up in the same catch as a failed mkdirs, so
                // the user sees one generic error dialog.
                throw new IOException("Невозможно произвести запись во внешнюю память");
            }
        } catch (Exception e) {
            // Any exception, including one from the success dialog, removes the file if it exists
            // and shows the error dialog instead.
            if (receipt != null && receipt.exists()) {
                receipt.delete();
            }
            showErrorDialog(getString(R.string.sdk_warning), getString(R.string.sdk_receipt_dialog_message_create_error),
                    getString(android.R.string.ok));
            e.printStackTrace();
        }
    }

    /**
     * Runtime permission checks exist only on API 23 (M) and above; below that the receipt is
     * written directly. The fragment's own requestPermissions is used, so the answer comes back to
     * this fragment's onRequestPermissionsResult.
     */
    public void verifyStoragePermissions(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Проверка, есть ли разрешение на запись на внешнее хранилище
            int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Если нет разрешения, то запрашиваем разрешение
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS_STORAGE, REQUEST_CODE);
            } else {
                createReceiptFromTicket(selectedItem);
            }
        }else{
            createReceiptFromTicket(selectedItem);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked because only one permission is requested. An
        // empty array, as after an interrupted request, counts as a denial.
        if (requestCode == REQUEST_CODE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                createReceiptFromTicket(selectedItem);

            } else {
                // Если нет разрешения, то показываем соответствующий диалог
                showErrorDialog(getString(R.string.sdk_warning), getString(R.string.sdk_receipt_dialog_message_no_access_to_memory_error),
                        new ButtonDialog(() -> {
                            // Попытка открыть окно настроек приложения
                            try {
                                // Opens the system app-details screen for this package through a
                                // "package:<name>" URI. If no activity can handle it, the
                                // exception becomes a short toast.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                showToast(mContext, getString(R.string.sdk_receipt_dialog_message_open_appsettings_error), Toast.LENGTH_SHORT);
                            }

                        }, getString(R.string.sdk_receipt_button_settings)
                        ),
                        new ButtonDialog(null, getString(android.R.string.ok))
                );

            }
        }
    }

    /* Проверяем доступно ли хранилище для записи */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable; a read-only mount (MEDIA_MOUNTED_READ_ONLY) or
        // any other state returns false.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
