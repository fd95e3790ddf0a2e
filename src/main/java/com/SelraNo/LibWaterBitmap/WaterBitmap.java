/*
 * Copies a source bitmap into a new ARGB_8888 bitmap of the same size, then draws a watermark
 * bitmap, a line of text, or both onto the copy. Each placement goes through initGravity, which
 * turns one of seven position codes into a top-left corner stored in startX/startY; the draw call
 * right after it reads that corner. Text color, text size and the four margins are instance
 * settings changed by the setters, and they are read each time a bitmap is built.
 */
package com.SelraNo.LibWaterBitmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WaterBitmap {
	/**
	 * paintType values for the text-and-watermark overload: IN places the text relative to the
	 * whole source, and any other value places it relative to the watermark.
	 */
	public static final int IN_WATERDRAWABLE	=	0;
	public static final int OUT_WATERDRAWABLE=1;
	public static final int LEFT_TOP			=	1;
	public static final int RIGHT_TOP			=	2;
	public static final int LEFT_BOTTOM			=	3;
	public static final int RIGHT_BOTTOM		=	4;
	public static final int CENTER_TOP			=	5;
	public static final int CENTER_BOTTOM		=	6;
	public static final int CENTER				=	7;
	/**
	 * Set by initGravity and read by the draw call that follows it, so each placement must call
	 * initGravity first.
	 */
	private int startX;
	private int startY;
	private Paint paint=new Paint();
	private int paintColor=Color.BLACK;
	public static final int MARGIN_VALUE=8;
	private int marginLeft=MARGIN_VALUE;
	private int marginRight=MARGIN_VALUE;
	private int marginTop=MARGIN_VALUE;
	private int marginBottom=MARGIN_VALUE;
	/**
	 * Text size in pixels for Paint.setTextSize; it is also used as the height of the text's box
	 * when the text is placed.
	 */
	private int piantSize=22;
	// Add TXT
	public Bitmap createBitmap(Bitmap src,Bitmap watermark,String showTxt,int Gravity,int paintType,int TextGravity){ 
		// Color and size are applied on every call, so setter changes take effect the next time a
		// bitmap is built.
		paint.setColor(paintColor);
		paint.setTextSize(piantSize);		
		if(src==null)
			return null;
		int srcWidth=src.getWidth();
		int srcHeight=src.getHeight();
		int waterWidth=watermark.getWidth();
		int waterHeight=watermark.getHeight();
		Bitmap newb=Bitmap.createBitmap(srcWidth, srcHeight, Config.ARGB_8888);	// 创建一个新的和SRC长度宽度一样的位图	
		Canvas cv=new Canvas(newb);	
		cv.drawBitmap(src, 0, 0, null);	// 在 0，0坐标开始画入src
		// The watermark's own box is placed inside the full source size.
		initGravity(Gravity,srcWidth,srcHeight,waterWidth,waterHeight);
		cv.drawBitmap(watermark, startX, startY, null);	// 按指定位置画入水印	
		// With OUT_WATERDRAWABLE the text is placed inside the watermark, offset by its position.
		// The text's box is its measured width and piantSize high.
		int waterX=startX;
		int waterY=startY;
		// The measured width at the current text size, so the text box matches the rendered
		// string.
		int txtWidth=(int)paint.measureText(showTxt);
		if(paintType==WaterBitmap.IN_WATERDRAWABLE)
			initGravity(TextGravity,srcWidth,srcHeight,txtWidth,piantSize);
		else{
			initGravity(TextGravity,waterWidth,waterHeight,txtWidth,piantSize);
			// Example: watermark at (8,8), TextGravity LEFT_TOP with margins of 8 gives (8,8)
			// inside the watermark, so the text box starts at (16,16) on the source.
			startX+=waterX;
			startY+=waterY;
		}
		// The y passed to drawText is the text baseline: the bottom of the text's box.
		cv.drawText(showTxt,startX,startY+piantSize,paint);
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存		
		cv.restore();// 恢复		 
		return  newb;
	}
	// No Bitmap Txt
	public Bitmap createBitmap(Bitmap src,String showTxt,int Gravity){ 
		paint.setColor(paintColor);
		paint.setTextSize(piantSize);		
		if(src==null)
			return null;
		int srcWidth=src.getWidth();
		int srcHeight=src.getHeight();
		Bitmap newb=Bitmap.createBitmap(srcWidth, srcHeight, Config.ARGB_8888);	// 创建一个新的和SRC长度宽度一样的位图	
		Canvas cv=new Canvas(newb);	
		cv.drawBitmap(src, 0, 0, null);	// 在 0，0坐标开始画入src			
		// With null text, only the copy of src is returned.
		if(showTxt!=null){
			// Text width is estimated as piantSize*length/2 and not measured. Example: size 22
			// with 10 characters gives 110; RIGHT_BOTTOM on 400x300 with margins of 8 gives
			// x=400-110-8=282 and y=300-22-8=270, so the baseline is at 292.
			initGravity(Gravity,srcWidth,srcHeight,piantSize*showTxt.length()/2 ,piantSize);		
			cv.drawText(showTxt,startX,startY+piantSize,paint);
		}
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存		
		 cv.restore();// 恢复		 
		return  newb;
	}
	// Add Bitmap 
	public Bitmap createBitmap(Bitmap src,Bitmap watermark,int Gravity){ 		
		// Only src is checked for null; watermark is read directly afterwards.
		if(src==null)
			return null;
		int srcWidth=src.getWidth();
		int srcHeight=src.getHeight();
		int waterWidth=watermark.getWidth();
		int waterHeight=watermark.getHeight();
		Bitmap newb=Bitmap.createBitmap(srcWidth, srcHeight, Config.ARGB_8888);	// 创建一个新的和SRC长度宽度一样的位图	
		Canvas cv=new Canvas(newb);	
		cv.drawBitmap(src, 0, 0, null);	// 在 0，0坐标开始画入src
		initGravity(Gravity,srcWidth,srcHeight,waterWidth,waterHeight);
		cv.drawBitmap(watermark, startX, startY, null);	// 按指定位置画入水印		
		 cv.save(Canvas.ALL_SAVE_FLAG);// 保存		
		 cv.restore();// 恢复		 
		return  newb;
	}
	
	/**
	 * Returns nothing; it writes the top-left corner of a waterWidth x waterHeight box inside
	 * srcWidth x srcHeight. Edge positions keep the matching margins, and centred axes ignore
	 * margins and use integer division, e.g. 101 wide with a box of 50 gives 50-25=25.
	 */
	private void initGravity(int Gravity,int srcWidth,int srcHeight,int waterWidth,int waterHeight){
		 switch(Gravity){
		 case LEFT_TOP:
			 startX=marginLeft;
			 startY=marginTop;
			 break;
		 case RIGHT_TOP: 
			 startX=srcWidth-waterWidth-marginRight;
			 startY=marginTop;
			 break;
		 case LEFT_BOTTOM:
			 startX=marginLeft;
			 startY=srcHeight-waterHeight-marginBottom;
			 break;
		 case RIGHT_BOTTOM:
			 startX=srcWidth-waterWidth-marginRight;
			 startY=srcHeight-waterHeight-marginBottom;
			 break;
		 case CENTER:
			 startX=srcWidth/2-waterWidth/2;
			 startY=srcHeight/2-waterHeight/2;
			 break;
		 case CENTER_TOP:			 
			 startX=srcWidth/2-waterWidth/2;
			 startY=marginTop;
			 break;
		 case CENTER_BOTTOM:			 
			 startX=srcWidth/2-waterWidth/2;
			 startY=srcHeight-waterHeight-marginBottom;
			 break;
		 // Unknown codes, including 0, put the box's top-left corner at the bottom-right margin
		 // point itself, without subtracting the box size.
		 default:
			 startX=srcWidth-marginRight;
			 startY=srcHeight-marginBottom;
			 break;
		 }
	}
	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}
	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}
	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}
	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}
	public void setMarginBottom(int marginBottom){
		this.marginBottom = marginBottom;
	}
	public void setPiantSize(int piantSize){
		this.piantSize = piantSize;
	}

}
