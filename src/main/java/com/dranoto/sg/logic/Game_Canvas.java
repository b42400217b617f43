/*
 * Paints the game screen: a dark fill and, when the MessageBox holds text, a centred light box
 * with that text. Drawing clears logic.needRefresh. While paused, nothing is drawn and the flag
 * stays set. Releasing a tap while a message shows closes it.
 */
package com.dranoto.sg.logic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranoto.sg.crypto.GameConfig;

/**
 * 游戏画布
 *
 */
public class Game_Canvas extends View {
	public final GameLogic logic = new GameLogic();
	public final MessageBox messageBox = new MessageBox(this);
	public boolean paused = false;
	public boolean payInProgress = false;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Game_Canvas(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.paused) {
			return;
		}
		canvas.drawColor(Color.rgb(24, 32, 48));
		String text = this.messageBox.text();
		if (text != null) {
			// GameConfig.textScale must be set before a message is drawn. With textScale 4/3 the
			// size is 32 and the pad 16, so the box runs from top-16 to top+80 and the baseline
			// sits at top+41.6.
			this.paint.setTextSize(24 * GameConfig.textScale);
			float width = this.paint.measureText(text);
			float left = (getWidth() - width) / 2;
			float top = getHeight() / 2 - this.paint.getTextSize();
			float pad = this.paint.getTextSize() / 2;
			this.paint.setColor(Color.rgb(232, 220, 180));
			canvas.drawRect(left - pad, top - pad, left + width + pad, top + this.paint.getTextSize() * 2 + pad, this.paint);
			this.paint.setColor(Color.rgb(60, 30, 10));
			canvas.drawText(text, left, top + this.paint.getTextSize() * 1.3F, this.paint);
		}
		this.logic.needRefresh = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && this.messageBox.text() != null) {
			this.messageBox.close();
		}
		// Returning true for every event, ACTION_DOWN included, is what keeps the later ACTION_UP
		// coming to this view.
		return true;
	}
}
