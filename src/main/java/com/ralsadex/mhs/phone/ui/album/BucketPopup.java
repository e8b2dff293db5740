/*
 * Full-screen popup listing the image buckets, built once by its owner and then shown or hidden on
 * demand. The constructor inflates the layout, attaches a BucketListAdapter and the caller's
 * item-click listener, and wraps them in a focusable PopupWindow. setSelectedBucket should come
 * before showAt so the check mark lands on the right row. BucketListAdapter, DismissClickListener
 * and ThumbLoadCallback read its package-private fields directly.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;

public class BucketPopup{
    
    Context context;
    LayoutInflater inflater;
    AlbumBucket selectedBucket;
    AsynImageLoader2 imageLoader;
    List<AlbumBucket> buckets;
    PopupWindow popupWindow;
    private AdapterView.OnItemClickListener itemClickListener;
    private View contentView;
    
    public BucketPopup(Context con, List<AlbumBucket> buckets, AsynImageLoader2 imageLoader, AdapterView.OnItemClickListener itemClickListener) {
        context = con;
        inflater = LayoutInflater.from(con);
        this.buckets = buckets;
        this.itemClickListener = itemClickListener;
        // Without a shared loader, the popup makes a private one.
        if(null==imageLoader){
        	this.imageLoader = new AsynImageLoader2();
        }else{
        	this.imageLoader = imageLoader;
        }
        
        contentView = inflater.inflate(R.layout.frg_album_bucket_choose_popup, null, false);
        initList(contentView);
        Point p = new Point();
        ((WindowManager)con.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(p);
        
        // Fills the screen over a transparent background; a tap on the body around the list closes
        // it through DismissClickListener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new PaintDrawable(con.getResources().getColor(R.color.trans)));
        // With a background set, outside touches can dismiss the window, and being focusable gives
        // it key input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.anim.anim_album_popup_bottom_enter);
        
    }
    
    public void setSelectedBucket(AlbumBucket selBucket){
        this.selectedBucket = selBucket;
    }

    public View getContentView(){
        return contentView;
    }
    
    private void initList(View contentView2) {
        contentView2.findViewById(R.id.album_bucket_choose_dlg_body).setOnClickListener(new DismissClickListener(this));
        ListView listView = (ListView)contentView2.findViewById(R.id.album_bucket_choose_list);
        if(itemClickListener!=null){
            listView.setOnItemClickListener(itemClickListener);
        }
        listView.setAdapter(new BucketListAdapter(this));
    }
    
    public  void showAt(View parent, int gravity, int x, int y){
        if(popupWindow!=null){
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }
    
    public void dismiss(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }
    
    public boolean isShowing(){
        return (popupWindow==null)?false:popupWindow.isShowing();
    }

    /**
     * Set with the other field initialisers before the constructor body runs, so it exists before
     * the list adapter first uses it.
     */
    AsynImageLoader2.DisplayListener thumbCallback = new ThumbLoadCallback(this);
	
	/**
	 * Row views that BucketListAdapter caches in each list item's tag.
	 */
	static class ViewHolder{
		ImageView thumbView;
		ImageView checkView;
		TextView nameView;
	}
}
