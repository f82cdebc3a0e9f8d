/*
 * Shows one news item passed in the intent as a SurfingbirdContent parcelable. Title, tags, source
 * and time go into text views, a header photo is loaded with Glide, and the HTML body is shown in
 * a WebView. onCreate stores the screen size in fields first, because the asynchronous Glide
 * callback needs them to size the photo and its container.
 */
package ru.garratra.route.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Locale;

import ru.garratra.BaseActivity;
import ru.garratra.R;
import ru.garratra.data.content.SurfingbirdContent;
import ru.garratra.utils.Utils;

public class DetailNewsActivity extends BaseActivity {
    public static final String SURFINGBIRD_CONTENT = "SURFINGBIRD_CONTENT";

    /**
     * Screen width in pixels, which the photo is scaled to fill.
     */
    private int targetWidth = 0;
    private int screenHeight = 0;
    /**
     * Thirty percent of the screen height, the tallest the photo container may be; a 1920-pixel
     * screen gives 576.
     */
    private int defaultItemHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);

        Utils.setLanguage(Locale.getDefault().getLanguage().toLowerCase(), this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        targetWidth = size.x;
        screenHeight = size.y;
        // The cast truncates, so 0.3*1918 = 575.4 becomes 575.
        defaultItemHeight = (int) (screenHeight * 0.3);

        SurfingbirdContent content = getIntent().getParcelableExtra(SURFINGBIRD_CONTENT);

        TextView newsType = (TextView) findViewById(R.id.news_type);
        TextView newsText = (TextView) findViewById(R.id.news_text);
        TextView newsSource = (TextView) findViewById(R.id.news_source);
        TextView newsTime = (TextView) findViewById(R.id.news_time);
        TextView newsName = (TextView) findViewById(R.id.news_name);
        ImageView newsImg = (ImageView) findViewById(R.id.news_img);
        View imageView = findViewById(R.id.image_view);
        // Returning true consumes every touch on the photo area, so the event goes no further.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        newsText.setText(content.getTitle());
        newsType.setText(content.getTagsListString());
        newsSource.setText(content.getSource());
        newsTime.setText(content.getPostDateTime());
        newsName.setText(content.getTitle());

        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // With no photo the container shrinks to the toolbar height; otherwise it starts at
        // defaultItemHeight until the bitmap arrives.
        if(TextUtils.isEmpty(content.getPhoto())) {
            imageViewParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        } else {
            imageViewParams.height = defaultItemHeight;
        }
        imageView.setLayoutParams(imageViewParams);

        Glide.with(getApplicationContext()).asBitmap().load(content.getPhoto()).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        float imgWidth = bitmap.getWidth();
                        float imgHeight = bitmap.getHeight();

                        newsImg.setImageBitmap(bitmap);
                        // The bitmap is scaled to screen width with its aspect ratio kept: an
                        // 800x600 image on a 1080-wide screen gives scale 1.35 and a height of
                        // 810.
                        float scale = targetWidth / imgWidth;

                        int targetHeight = (int) (imgHeight * scale);

                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        targetHeight);

                        newsImg.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // The container takes the smaller of the scaled height and
                        // defaultItemHeight, so with 810 and 576 it becomes 576 while the image
                        // view stays 810 tall.
                        imageViewParams.height = targetHeight > defaultItemHeight ? defaultItemHeight : targetHeight;
                        imageView.setLayoutParams(imageViewParams);
                    }
                });

        findViewById(R.id.back_btn).setOnClickListener(v -> {
            finish();
        });

        // Every "<li>" tag is removed from the body, and the result is written back to the content
        // object before display.
        content.setText(content.getText().replace("<li>", ""));

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport with overview mode zooms the page out to fit its content width, and the
        // text zoom then enlarges text to 220 percent.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextZoom(220);
        // With a null base URL the page loads as about:blank.
        webView.loadDataWithBaseURL(null, content.getText(), "text/html", "UTF-8", null);
    }
}
