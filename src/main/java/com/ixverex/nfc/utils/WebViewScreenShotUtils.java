package com.ixverex.nfc.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixverex.nfc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the share card for an invite link: the app name and the link on a white background. No
 * page is loaded; the link itself is the content.
 */
public class WebViewScreenShotUtils {

    public static Bitmap getBitmapByView(Activity activity, String url) {
        int width = 720;
        int margin = 40;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        // Split the link into lines that fit the card width.
        List<String> lines = new ArrayList<>();
        for (int start = 0; start < url.length(); ) {
            int count = Math.max(1, paint.breakText(url, start, url.length(), true, width - 2 * margin, null));
            lines.add(url.substring(start, start + count));
            start += count;
        }
        int height = 200 + lines.size() * 48 + margin;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint title = new Paint(paint);
        title.setTextSize(56);
        title.setFakeBoldText(true);
        canvas.drawText(activity.getString(R.string.app_name), margin, 120, title);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), margin, 200 + i * 48, paint);
        }
        return bitmap;
    }
}
