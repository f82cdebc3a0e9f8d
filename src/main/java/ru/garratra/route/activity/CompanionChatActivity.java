/*
 * Shows a one-to-one chat with a companion passed in the launch intent, gated by a mutual wink:
 * until both sides have winked, the input is hidden and a status panel explains the state. The
 * wink status lives in the shared companion object. SendWink advances it after a successful server
 * reply, and the local broadcast receiver applies pushed changes; both then call
 * UpdateUIByWinkStatus to redraw. History is fetched once in onCreate through Retrofit, incoming
 * messages are marked read when the caller reports unread ones, and the list is filled, oldest
 * first, only at WINK_BOTH.
 */
package ru.garratra.route.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.BaseActivity;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.data.companions.Companion;
import ru.garratra.data.companions.CompanionMessage;
import ru.garratra.data.companions.CompanionMessages;
import ru.garratra.data.companions.MarkAsRead;
import ru.garratra.data.companions.WinkRequest;
import ru.garratra.server.RequestService;
import ru.garratra.utils.Analytics;
import ru.garratra.utils.Utils;

public class CompanionChatActivity extends BaseActivity {

 private static final String TAG = "CompChatActvty";
 /**
  * Wink states held by the companion. UpdateUIByWinkStatus has a case for each of these four
  * values and leaves the screen unchanged for any other.
  */
 public static final int WINK_NOTHING = 0;
 public static final int WINK_MINE = 1;
 public static final int WINK_COMPANION = 2;
 public static final int WINK_BOTH = 3;
 /**
  * Intent extra key for the Companion parcelable, read both from the launch intent and from
  * companion update broadcasts.
  */
 public static final String COMPANION_DATA = "COMPANION_DATA";
 /**
  * Launch extra with the unread count. When it is absent it defaults to 0, which skips marking
  * messages read.
  */
 public static final String NO_READ_MESSAGES_COUNT = "NO_READ_MESSAGES_COUNT";

 public static final String BROADCAST_COMPANIONS_UPDATE = "BROADCAST_COMPANIONS_UPDATE";

 private MGPApplication app;
 private RequestService requestService;
 private EditText editText;
 private ImageButton sendBtn;
 private ListView listView;
 private ChatAdapter chatAdapter;
 private final List<CompanionMessage> companionMessageList = new ArrayList<>();
 private ProgressDialog mDialog = null;
 private View winkStatusLayout;
 private ImageView winkStatusImg;
 private ImageView winkAvatar;
 private Button winkText;
 private TextView winkStatusTopText;
 private TextView winkStatusBottomText;
 private Companion companion;
 private int noReadMessagesCount;

 private boolean chatIsInited = false;

 private Socket mSocket;

 /**
  * Applies a pushed Companion's wink status to the current one. A status already at WINK_BOTH is
  * never lowered: any new value other than WINK_BOTH is logged and dropped, so the chat stays
  * open. Any exception, such as a missing extra leaving companion_new null, is caught and printed.
  */
 private BroadcastReceiver companionUpdateReceiver = new BroadcastReceiver() {
  @Override
  public void onReceive(Context context, Intent intent) {
   if (companion == null) return;
   try {
    Companion companion_new = intent.getParcelableExtra(CompanionChatActivity.COMPANION_DATA);
    if (companion.getWinkStatus() == CompanionChatActivity.WINK_BOTH) {
     if (companion_new.getWinkStatus() != CompanionChatActivity.WINK_BOTH) {
      Log.e("CompanionChatActivity", "ServerBug");
      return;
     }
    }
    // Redraws only on an actual change, for example WINK_MINE to WINK_BOTH.
    if (companion_new.getWinkStatus() != companion.getWinkStatus()) {
     companion.setWinkStatus(companion_new.getWinkStatus());
     UpdateUIByWinkStatus();
    }
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
 };

 /**
  * Setup order matters: all views are looked up before UpdateUIByWinkStatus runs and before the
  * receiver is registered, since both touch them. companion may be null if the extra is missing,
  * and the methods that use it in this flow check for that first.
  */
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_companion_chat);
  // The check is strictly greater than LOLLIPOP, so the status bar is recoloured only on API 22
  // and later.
  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
   Window window = this.getWindow();
   window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
   window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_dark));
  }
  app = (MGPApplication) getApplication();
  requestService = app.getDefaultRequestService();
  companion = getIntent().getParcelableExtra(COMPANION_DATA);
  noReadMessagesCount = getIntent().getIntExtra(NO_READ_MESSAGES_COUNT, 0);
  findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });
  winkStatusLayout = findViewById(R.id.wink_status_layout);
  winkStatusTopText = (TextView) findViewById(R.id.wink_status_top_text);
  winkStatusBottomText = (TextView) findViewById(R.id.wink_status_bottom_text);
  winkStatusImg = (ImageView) findViewById(R.id.wink_status_img);
  winkAvatar = (ImageView) findViewById(R.id.wink_avatar);
  winkText = (Button) findViewById(R.id.wink_action);
  winkText.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    SendWink();
   }
  });
  sendBtn = (ImageButton) findViewById(R.id.btn_send_message);
  sendBtn.setOnClickListener( view -> TrySendMessage() );
  editText = (EditText) findViewById(R.id.message_edit_text);
  editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
   // Returns true for every editor action, so the event is consumed even when it is not
   // IME_ACTION_DONE.
   public boolean onEditorAction(TextView msg, int id, KeyEvent event) {
    Log.w(TAG, "editText.setOnEditorActionListener");
    if (id == EditorInfo.IME_ACTION_DONE) {
     TrySendMessage();
    }
    return true;
   }
  });
  listView = (ListView) findViewById(R.id.messages_lv);
  chatAdapter = new ChatAdapter();
  listView.setAdapter(chatAdapter);
  getMessagesWithUser();
  UpdateUIByWinkStatus();
  LocalBroadcastManager.getInstance(this).registerReceiver(companionUpdateReceiver, new IntentFilter(BROADCAST_COMPANIONS_UPDATE));
  InitChat();
 }

 /**
  * Ignores an empty field; otherwise it clears the field before handing the text to SendMessage.
  */
 private void TrySendMessage() {
  String message_text = editText.getText().toString();
  if (message_text.length() > 0) {
   editText.setText("");
   SendMessage(message_text);
  }
 }

 /**
  * Passes its guards only for a non-null companion, a user who is not a guest, status WINK_BOTH
  * and chatIsInited still false. UpdateUIByWinkStatus calls it each time the status is WINK_BOTH.
  */
 private void InitChat() {
  Log.e("InitChat 1", "InitChat 1");
  if (companion == null) return;
  Log.e("InitChat 1 2", "InitChat 1 2");
  if (app.userIsGuestOrNotExist() || companion.getWinkStatus() != WINK_BOTH || chatIsInited) return;
  Log.e("InitChat 3", "InitChat 3");
 }

 /**
  * Unregisters the receiver registered in onCreate so it no longer calls back into this activity's
  * views.
  */
 @Override
 protected void onDestroy() {
  if (companionUpdateReceiver != null) {
   LocalBroadcastManager.getInstance(this).unregisterReceiver(companionUpdateReceiver);
  }
  super.onDestroy();
 }

 /**
  * Needs a user with a non-null id and a companion. It shows a non-cancelable progress dialog
  * while the request runs.
  */
 private void SendWink() {
  if (app.getUser_2()==null || app.getUser_2().getUserId()==null) return;
  if (companion == null) return;
  mDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true, false);
  mDialog.show();
  Log.w(TAG, "SendWink, app.getUser().userId:" + app.getUser_2().getUserId() + "; companion.id:" + companion.getId());
  WinkRequest winkRequest = new WinkRequest(app.getUser_2().getUserId(), companion.getId());
  Call<Object> call = requestService.SendWink(winkRequest);
  call.enqueue(new Callback<Object>() {
   @Override
   public void onResponse(Call<Object> call, Response<Object> response) {
   	// Retrofit calls onResponse for any HTTP reply, including error codes, so the status advances
   	// only for a successful reply.
   	Analytics.reportEvent("wink");
   	// Dismissal errors are swallowed so the reply is still handled. The analytics event above is
   	// reported for every reply, whatever its status.
   	try {
     mDialog.dismiss();
    } catch (Exception err) {
    }
    if (!response.isSuccessful()) {
     Toast.makeText(CompanionChatActivity.this, R.string.error_occurred, Toast.LENGTH_LONG).show();
     return;
    }
    // Advances the local state: WINK_NOTHING becomes WINK_MINE and WINK_COMPANION becomes
    // WINK_BOTH, while WINK_MINE and WINK_BOTH stay as they are.
    if (companion.getWinkStatus() == WINK_NOTHING) {
     companion.setWinkStatus(WINK_MINE);
    } else if (companion.getWinkStatus() == WINK_COMPANION) {
     companion.setWinkStatus(WINK_BOTH);
    }
    UpdateUIByWinkStatus();
   }

   @Override
   public void onFailure(Call<Object> call, Throwable err) {
    // Dismiss and toast share one try, so if dismissing throws, the toast is skipped.
    try {
     mDialog.dismiss();
     Toast.makeText(CompanionChatActivity.this, R.string.error_occurred, Toast.LENGTH_LONG).show();
    } catch (Exception e) {
    }
   }
  });
 }

 /**
  * Shows the controls for the current state. The wink button appears when the user can still wink
  * (WINK_NOTHING or WINK_COMPANION), and text input appears only at WINK_BOTH, where the whole
  * status panel is hidden and chat setup is attempted.
  */
 private void UpdateUIByWinkStatus() {
  if (companion == null) return;
  switch (companion.getWinkStatus()) {
   case WINK_NOTHING:
    editText.setVisibility(View.GONE);
    sendBtn.setVisibility(View.GONE);
    winkText.setVisibility(View.VISIBLE);
    winkStatusImg.setVisibility(View.VISIBLE);
    winkStatusImg.setImageResource(R.drawable.pp_secretary);
    winkAvatar.setVisibility(View.GONE);
    winkStatusTopText.setText(R.string.w_wink);
    winkStatusBottomText.setText(R.string.w_start_chat);
    break;
   case WINK_MINE:
    editText.setVisibility(View.GONE);
    sendBtn.setVisibility(View.GONE);
    winkText.setVisibility(View.GONE);
    winkStatusImg.setVisibility(View.VISIBLE);
    winkStatusImg.setImageResource(R.drawable.pp_secretary);
    winkAvatar.setVisibility(View.GONE);
    winkStatusTopText.setText(R.string.w_awaiting_answer);
    winkStatusBottomText.setText(companion.getName() + " " + getString(R.string.w_still_silent));
    break;
   case WINK_COMPANION:
    editText.setVisibility(View.GONE);
    sendBtn.setVisibility(View.GONE);
    winkText.setVisibility(View.VISIBLE);
    winkStatusImg.setVisibility(View.GONE);
    winkAvatar.setVisibility(View.VISIBLE);
    // The avatar is loaded asynchronously, cropped to a circle, and set when ready. Until then
    // winkAvatar keeps whatever image it had.
    Glide.with(this.getApplicationContext()).load(companion.getAvatar()).fitCenter().transform(new CropCircleTransformation()).into(new SimpleTarget<Drawable>() {
     @Override
     public void onResourceReady(Drawable arg0, Transition<? super Drawable> anim) {
      winkAvatar.setImageDrawable(arg0);
     }

    });
    winkStatusTopText.setText(companion.getName() + " " + getString(R.string.w_wink_to_you));
    winkStatusBottomText.setText(R.string.w_reciprocity);
    break;
   case WINK_BOTH:
    editText.setVisibility(View.VISIBLE);
    sendBtn.setVisibility(View.VISIBLE);
    winkText.setVisibility(View.GONE);
    winkStatusLayout.setVisibility(View.GONE);
    InitChat();
    break;
  }
 }

 /**
  * Fetches the full history. Messages are flagged as mine against the current user id and passed
  * to MarkAsReadChat whatever the status, but they reach the list only at WINK_BOTH.
  */
 private void getMessagesWithUser() {
  if (null == companion) return;
  Log.w(TAG, "getMessagesWithUser, companion.id:" + companion.getId());
  Call<CompanionMessages> call = requestService.getMessagesWithUser(companion.getId());
  call.enqueue(new Callback<CompanionMessages>() {
    @Override
    public void onResponse(Call<CompanionMessages> call, Response<CompanionMessages> response) {

     CompanionMessages companionMessage = response.body();
     // Retrofit leaves body() null for an unsuccessful reply, so error codes end here too.
     if (companionMessage == null) {
      Toast.makeText(CompanionChatActivity.this, R.string.error_occurred, Toast.LENGTH_LONG).show();
      return;
     }
     for (CompanionMessage message : companionMessage.getMessages()) {
      message.CheckIsMine(app.getUser_2().getUserId());
     }
     MarkAsReadChat(companionMessage);
     if (companion.getWinkStatus() == WINK_BOTH) {

      // oldest message first
      Collections.sort(response.body().getMessages(), new Comparator<CompanionMessage>() {
       @Override
       public int compare(CompanionMessage lhs, CompanionMessage rhs) {
        // Compares as longs, so a timestamp of 100 sorts before 250 without narrowing to int.
        return Long.valueOf(lhs.getTimestamp()).compareTo(Long.valueOf(rhs.getTimestamp()));
       }
      });

      for (CompanionMessage message : response.body().getMessages()) {
       Log.w(TAG, "getMessagesWithUser, getMessagesWithUser:" + message.getAuthorName() + ":" + message.getText() + " > " + message.toString());
      }
      // Replaces the list rather than appending to it, then scrolls to the last row, which is the
      // newest message.
      companionMessageList.clear();
      companionMessageList.addAll(response.body().getMessages());
      chatAdapter.notifyDataSetChanged();
      listView.setSelection(chatAdapter.getCount() - 1);
     }
    }

    @Override
    public void onFailure(Call<CompanionMessages> call, Throwable t) {
     Toast.makeText(CompanionChatActivity.this, R.string.error_occurred, Toast.LENGTH_LONG).show();
    }
   }
  );
 }

 /**
  * Runs only when the launch intent reported unread messages. It then sends the ids of every
  * message not marked mine, not just the reported count. It walks from the end of the list, which
  * is still in server order here, so the ids are reversed. Replies and failures are both ignored.
  */
 private void MarkAsReadChat(CompanionMessages companionMessage) {
  if (noReadMessagesCount > 0) {
   List<String> messageIds = new ArrayList<>();
   for (int messageInd = companionMessage.getMessages().size() - 1; messageInd >= 0; messageInd--) {
    CompanionMessage message = companionMessage.getMessages().get(messageInd);
    if (!message.isMine()) {
     messageIds.add(message.getId());
    }
   }
   if (messageIds.size() > 0) {
    MarkAsRead markAsRead = new MarkAsRead(messageIds);
    Call<Object> markAsRead_call = requestService.MarkMessagesAsRead(markAsRead);
    markAsRead_call.enqueue(new Callback<Object>() {
     @Override
     public void onResponse(Call<Object> call, Response<Object> response) {
     }

     @Override
     public void onFailure(Call<Object> call, Throwable t) {
     }
    });
   }
  }
 }

 /**
  * Requires a user and a token. The id is the md5 of the token's md5 joined with the md5 of the
  * current time in milliseconds, so it differs from one millisecond to the next.
  */
 private void SendMessage(String text) {
  if (null == app.getUser_2() || null == app.getUserToken()) return;

  String messageId = Utils.md5(Utils.md5(app.getUserToken()) + Utils.md5(String.valueOf(System.currentTimeMillis())));

  JSONObject data = new JSONObject();
  try {
   data.put("id", messageId);
   data.put("message", text);
   // currentTimeMillis is read again here, so this time can differ from the one hashed into the
   // id.
   data.put("time", System.currentTimeMillis());
   // userId carries the companion's id, not the sender's.
   data.put("userId", companion.getId());
  } catch (JSONException e) {
   e.printStackTrace();
  }



 }

 /**
  * Declaring two view types lets ListView recycle red and white rows separately, so a convertView
  * passed to getView already has the layout its type needs.
  */
 private class ChatAdapter extends BaseAdapter {
  @Override
  public int getViewTypeCount() {
   return 2;
  }

  @Override
  public int getCount() {
   return companionMessageList.size();
  }

  @Override
  public Object getItem(int position) {
   return companionMessageList.get(position);
  }

  @Override
  public int getItemViewType(int position) {
   if (companionMessageList.size() == 0) {
    return 0;
   }
   return companionMessageList.get(position).isMine() ? 0 : 1;
  }

  @Override
  public long getItemId(int position) {
   return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
   CompanionMessage message = (CompanionMessage) getItem(position);

   View rowView = convertView;
   ViewHolder holder;

   int viewType = getItemViewType(position); // 0 - для посланного нами, 1 - для того что нам прислали

   if (convertView == null) {
    holder = new ViewHolder();
    // Inflated with a null parent, so the layout params on the row's root element are not applied.
    rowView = getLayoutInflater().inflate((viewType == 0) ? R.layout.message_companion_red : R.layout.message_companion_white, null);
    holder.messageText = (TextView) rowView.findViewById(R.id.message_text);
    rowView.setTag(holder);
   } else {
    holder = (ViewHolder) rowView.getTag();
   }

   holder.messageText.setText(message.getText());

   return rowView;
  }
 }

 /**
  * Caches the row's message TextView in the view tag so findViewById runs only when a row is first
  * inflated.
  */
 private class ViewHolder {
  TextView messageText;
 }
}
