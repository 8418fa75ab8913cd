/*
 * Fills an oval or rectangle with one colour and centres white text on it; unlike the library,
 * which sizes unset text at half the drawable's smaller side, this stub uses a fixed 32 unless
 * fontSize is called.
 */
package textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import java.util.Locale;

/**
 * Stand-in for the letter-avatar drawable library the app uses (not served by the registries
 * here): a round or square shape in a colour with centred text, configured through the same
 * builder calls.
 */
public class TextDrawable extends ShapeDrawable {
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final String text;

  private TextDrawable(Shape shape, String text, int color, Config config) {
    super(shape);
    getPaint().setColor(color);
    this.text = config.upperCase ? text.toUpperCase(Locale.ROOT) : text;
    textPaint.setColor(0xFFFFFFFF);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setFakeBoldText(config.bold);
    textPaint.setTextSize(config.textSize);
    if (config.typeface != null) {
      textPaint.setTypeface(config.typeface);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    Rect bounds = getBounds();
    float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
    canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
  }

  /** Text settings, between beginConfig() and endConfig(). */
  public static class Config {
    private final Builder builder;
    private boolean bold;
    private boolean upperCase;
    private int textSize = 32;
    private Typeface typeface;

    private Config(Builder builder) {
      this.builder = builder;
    }

    public Config bold() {
      bold = true;
      return this;
    }

    public Config toUpperCase() {
      upperCase = true;
      return this;
    }

    public Config fontSize(int size) {
      textSize = size;
      return this;
    }

    public Config textSize(int size) {
      return fontSize(size);
    }

    public Config useFont(Typeface font) {
      typeface = font;
      return this;
    }

    public Config fontFamily(Typeface font) {
      return useFont(font);
    }

    public Builder endConfig() {
      return builder;
    }
  }

  /** Builds round or square letter drawables. */
  public static class Builder {
    private final Config config = new Config(this);

    public Config beginConfig() {
      return config;
    }

    public TextDrawable buildRound(String text, int color) {
      return new TextDrawable(new OvalShape(), text, color, config);
    }

    public TextDrawable build(String text, int color) {
      return new TextDrawable(new RectShape(), text, color, config);
    }

    public TextDrawable buildRect(String text, int color) {
      return build(text, color);
    }
  }
}
