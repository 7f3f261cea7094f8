// Stand-in for the CaptchaImageView library (not served): draws a random code into the view and returns it.
package test.jinesh.captchaimageviewlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;
import java.util.Random;

public class CaptchaImageView extends ImageView {
    private static final int NUMERIC = 1;
    private static final int ALPHABETS = 2;
    private static final int BOTH = 3;

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int LENGTH = 6;
    private static final int WIDTH = 360;
    private static final int HEIGHT = 120;

    private final Random random = new SecureRandom();
    private int captchaType = BOTH;
    private boolean dotNeeded;
    private String captchaCode;

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public void setCaptchaType(int type) {
        captchaType = type;
        a();
    }

    public void setIsDotNeeded(boolean dotNeeded) {
        this.dotNeeded = dotNeeded;
        draw(captchaCode);
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    // Draws a new code
    public void a() {
        String chars = captchaType == NUMERIC ? DIGITS : captchaType == ALPHABETS ? LETTERS : LETTERS + DIGITS;
        StringBuilder code = new StringBuilder();
        for (int n = 0; n < LENGTH; n++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        captchaCode = code.toString();
        draw(captchaCode);
    }

    // Draws a new code (the regenerate button)
    public void b() {
        a();
    }

    private void draw(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.5f);
        paint.setFakeBoldText(true);
        float step = (float) WIDTH / (code.length() + 1);
        for (int n = 0; n < code.length(); n++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            float y = HEIGHT * 0.6f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, step * (n + 0.5f), y);
            canvas.drawText(String.valueOf(code.charAt(n)), step * (n + 0.5f), y, paint);
            canvas.restore();
        }
        if (dotNeeded) {
            for (int n = 0; n < 120; n++) {
                paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
                canvas.drawCircle(random.nextInt(WIDTH), random.nextInt(HEIGHT), 2f, paint);
            }
        }
        setImageBitmap(bitmap);
    }
}
