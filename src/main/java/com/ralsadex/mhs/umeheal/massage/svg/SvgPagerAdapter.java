/*
 * Pager adapter showing one SVG image per acupoint. createView builds each page once per position:
 * a downloaded file that exists and matches its md5 is shown at once; otherwise a download starts
 * unless one for that path is already pending, and PicDownloadCallback later calls loadSvg.
 * loadSvg reads the bytes through an LRU cache keyed by file path, parses them, and only then
 * attaches the click listener, so a page becomes clickable only once its image has loaded.
 */
package com.ralsadex.mhs.umeheal.massage.svg;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.android.tools.PendingDownloads;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SvgPagerAdapter extends PagerAdapter {
	private Context context = null;
	private ArrayList<Acupoints> acupoints = null;
	private Map<Integer, View> viewCache = new HashMap<Integer, View>();
	OnItemClickListener onItemClickListener = null;
	private LruCache<String, byte[]> svgCache = null;

	/**
	 * A null read returns before anything is cached, so the file is read again next time. Any
	 * exception while reading or parsing is swallowed, leaving the page blank.
	 */
	void loadSvg(SVGImageView imgView, File f, int index) {
		try {
			byte[] svgData = svgCache.get(f.getAbsolutePath());
			if (svgData == null) {
				svgData = CacheFiles.readDecryptedFile(f);
				if (svgData == null) {
					return;
				}
				svgCache.put(f.getAbsolutePath(), svgData);
			}
			SVG svg = SVG.getFromInputStream(new ByteArrayInputStream(svgData));
			imgView.setSVG(svg);
			imgView.setOnClickListener(new ItemClickListener(this, index));
		} catch (Exception e) {
		}
	}

	public SvgPagerAdapter(Context context, ArrayList<Acupoints> acupoints) {
		super();
		this.context = context;
		this.acupoints = acupoints;
		// The cache budget is one hundredth of the heap limit in bytes; with a 256 MB limit that
		// is about 2.68 million bytes of SVG data.
		int cacheMemSize = (int) (Runtime.getRuntime().maxMemory() / 100);
		svgCache = new SvgCache(this, cacheMemSize);
	}

	public SvgPagerAdapter(Context context) {
		this(context, null);
	}

	public void setAcupoints(ArrayList<Acupoints> acupoints) {
		this.acupoints = acupoints;
	}

	public ArrayList<Acupoints> getAcupoints() {
		return acupoints;
	}

	@Override
	public int getCount() {
		return this.acupoints == null ? 0 : this.acupoints.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = createView(container, position);
		container.addView(v);
		return v;
	}

	private View createView(final ViewGroup container, int position) {
		// Pages are reused by position, so the download and click wiring run only once per
		// position until clear empties viewCache.
		View view = viewCache.get(position);
		if (view == null) {
			final SVGImageView imgView = new SVGImageView(context);
			
			// Cached before loading, so a repeat call for this position returns the same view
			// instead of starting another load.
			viewCache.put(position, imgView);
			File f = CacheFiles.getDownloadFile(acupoints.get(position).picName);
			if (f.exists() && Md5Tools.verify(f, acupoints.get(position).md5)) {
				loadSvg(imgView, f, position);
			} else if (!PendingDownloads.hasPendingPath(f.getAbsolutePath())) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("image_addr", acupoints.get(position).addr);
				PendingDownloads.fetchToFile("http://api.massage-service.example:80/1/cure/pic/download", params, f.getAbsolutePath(), new PicDownloadCallback(this, imgView, position));
			}
			view = imgView;
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public interface OnItemClickListener{
		public void onItemClick(PagerAdapter pa, int position);
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	public void clear() {
		this.svgCache.evictAll();
		this.viewCache.clear();
	}
}
