/*
 * Renders a text string as a QR code bitmap of imageWidth by imageHeight pixels, in opaque black
 * and white ARGB_8888. It encodes at a larger size and crops away margin pixels on each side.
 * Changing the public static sizes affects every later call.
 */
package com.ralsadex.mhs.phone.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils{
	
	/** 二维码的宽度值. */
	public static int imageWidth = 300;
	
	/** 二维码的高度值. */
	public static int imageHeight = 300;
	
	/** 二维码四周的边距值. */
	private static int margin = 50;   
	
	/**
	 * 根据用户需要生成相应的二维码。
	 *<p/> 
	 * @param text：用户指定字符  
	 */
	public static Bitmap createQrCode(String text){
		// Null or empty text returns null, as does a WriterException below.
		if(text==null||"".equals(text)||text.length()<1){
			return null;
		}
		try {
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>(); 
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); 
			QRCodeWriter writer = new QRCodeWriter();
			// With the defaults the matrix is 400 by 400 (300+50+50).
			BitMatrix matrix = writer.encode(text,  
					BarcodeFormat.QR_CODE,  imageWidth+margin+margin,imageHeight+margin+margin, hst);
			int pixels[] = new int[imageHeight*imageWidth];
			for (int y = 0; y < imageHeight; y++) {
				for (int x = 0; x < imageWidth; x++) {
					// Output pixel (x, y) reads matrix cell (x+50, y+50), so a 50-pixel band on
					// each edge of the matrix is dropped.
					if(matrix.get(x+margin, y + margin )){
						pixels[y*imageWidth + x] =  0xff000000;
					}else {
						pixels[y*imageWidth + x]=  0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels,  0, imageWidth,  0,  0, imageWidth, imageHeight); 
			return bitmap;
		} catch (WriterException e) { 
			e.printStackTrace(); 
		} 
		return null;
	}
}
