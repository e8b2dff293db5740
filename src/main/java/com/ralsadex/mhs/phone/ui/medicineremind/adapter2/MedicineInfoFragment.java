/*
 * Edits one medicine for a reminder: its name and its picture. The name comes from a chosen drug,
 * from a local broadcast carrying page 3, or from typing. The picture comes from a pick-then-crop
 * pair of activity results, or from a default. Every path writes the shared medicine field and
 * redraws through refreshName and refreshPic. Saving completes the model, broadcasts it with page
 * 4 and pops this fragment.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.CollectionKeys.EventNames;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.DrugSelectFragment;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.phone.utilities.R;

import java.io.File;

/**
 * 药品详细信息，如取药提醒等设置
 * 
 */
public class MedicineInfoFragment extends BaseModulesFragment
{

	public static final int					MEDICINE_REQUEST_CODE	= 100;

	/**
	 * Set by the one-argument constructor, which never leaves it null, or restored in
	 * onCreateView. The no-argument constructor leaves it null.
	 */
	Medicine								medicine				= null;
	ImageView								picImage				= null;
	View									addPicHint				= null;
	private View							selectButton;									;
	private View							footLayout;
	/**
	 * Path of the picture shown now. It can hold a fresh crop the model lacks until save, and
	 * refreshPic overwrites it from the model.
	 */
	private String							picPath					= null;
	/**
	 * Destination picked before cropping, since the crop result itself carries no path.
	 */
	private String							cropPicPath				= null;
	private TextView						nameEdit					= null;

	private AsynImageLoader					imageLoader				= new AsynImageLoader();

	private static final int				REQUEST_RESULT			= 1;
	/**
	 * The click listeners pass the literal 101, so this value must stay in step with them.
	 */
	private static final int				REQUEST_PICK_IMAGE		= 101;
	private static final int				REQUEST_CROP_IMAGE		= 102;
	private static final int				REQUEST_SELECT_MEDICINE	= 103;

	private static final String				TAG						= "MedicineInfoFragment";

	/** 接收页面之间的通讯广播 */
	private BroadcastReceiver				infoReceiver			= new MedicineInfoReceiver(this);

	/**
	 * Used when the system recreates the fragment, which then depends on the "MEDICINE" parcel
	 * restored in onCreateView.
	 */
	public MedicineInfoFragment()
	{

	}

	/**
	 * 构造函数
	 * 
	 * @param medicine
	 *            如果为null，表示添加一条新的药品提醒信息。但如果medicine设置了id值，则表示修改提醒信息
	 */
	public MedicineInfoFragment(Medicine medicine)
	{
		this.medicine = medicine;
		if (this.medicine == null)
		{
			this.medicine = new Medicine();
		}
		else
		{
			picPath = this.medicine.getPicPath();
		}
		Logger.debug(TAG, this.medicine.getName() + ", " + this.medicine.getPicPath());
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageName = EventNames.PAGE_MEDICINE_INFO;
		// Restored state replaces whatever model the constructor set.
		if (savedInstanceState != null)
		{
			medicine = savedInstanceState.getParcelable("MEDICINE");
		}
		View view = inflater.inflate(R.layout.frg_comm_medicine_info, container, false);
		view.setOnTouchListener(new MedicineInfoTouchListener(this));
		initViews(view);
		return view;
	}

	/**
	 * Returns the suffix from the last dot, dot included: "img/a.jpg" gives ".jpg". A null, empty
	 * or dotless path gives "", so the crop file then has no extension.
	 */
	private String getFileExtension(String paramString)
	{
		if (TextUtils.isEmpty(paramString)) return "";
		int dotIndex = paramString.lastIndexOf(".");
		if (dotIndex < 0) return "";
		return paramString.substring(dotIndex);
	}

	/**
	 * Decodes the file at full size. A null or empty path returns null without reading, as does a
	 * file BitmapFactory cannot decode.
	 */
	private Bitmap loadBitmap(String paramString)
	{
		Logger.debug(TAG, "getBitmap() filePath=" + paramString);
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(paramString)) return bitmap;
		bitmap = BitmapFactory.decodeFile(paramString);
		Logger.debug(TAG, "bitmap=" + bitmap);
		return bitmap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any result delivered with null data changes nothing, even with RESULT_OK.
		if (data == null) return;

		switch (requestCode)
		{
		case REQUEST_RESULT:
			if (resultCode == Activity.RESULT_OK)
			{
				Bundle extras = data.getExtras();
				Toast.makeText(getActivity(), extras.getString("result"), Toast.LENGTH_SHORT).show();
			}
			break;
		case REQUEST_PICK_IMAGE:
			if (resultCode == Activity.RESULT_OK)
			{
				// Only the first picked path is used, and nothing happens when no picture
				// directory exists.
				String[] paths = data.getStringArrayExtra("image");
				if (paths != null && paths.length > 0)
				{
					if (AppStorage.getMedicineRemindPicDir() != null)
					{
						// Example: picking "/x/IMG_1.png" gives "<pic dir>/<current millis>.png".
						cropPicPath = AppStorage.getMedicineRemindPicDir() + "/" + System.currentTimeMillis() + getFileExtension(paths[0]);
						cropImage(paths[0], cropPicPath);
					}
				}
			}
			break;
		case REQUEST_CROP_IMAGE:
			if (resultCode == Activity.RESULT_OK)
			{
				// The crop succeeded, so its destination becomes the current picture. The model
				// gets it only on save.
				picPath = cropPicPath;
				imageLoader.displayNetImageSized(picImage, picPath, AsynImageLoader.SizeType.SIZE_TYPE_SMALLER);

				addPicHint.setVisibility(View.GONE);
				picImage.setVisibility(View.GONE);

				if (TextUtils.isEmpty(picPath))
				{
					addPicHint.setVisibility(View.VISIBLE);
				}
				else
				{
					picImage.setVisibility(View.VISIBLE);
				}
			}
			break;
		case REQUEST_SELECT_MEDICINE:
			if (resultCode == Activity.RESULT_OK)
			{
				applyDrugResult(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the id, name and maker of the drug returned by the drug-select screen, then redraws.
	 * Any failure, such as a null id, is only printed.
	 */
	private void applyDrugResult(Intent data)
	{
		try
		{
			Drug drug = (Drug) data.getSerializableExtra(DrugSelectFragment.EXTRA_DRUG);
			if (drug != null)
			{
				medicine.setDrugId(drug.id.longValue());
				medicine.setName(drug.name);
				medicine.setCompany(drug.companyName);
				showDatePicker(medicine);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adopts the given medicine as the model and redraws the name and picture. For drug ids 1 to
	 * 999999 the picture path is first replaced by RemindUtil's default. Called by applyDrugResult
	 * and MedicineInfoReceiver.
	 */
	protected void showDatePicker(Medicine medicine)
	{
		this.medicine = medicine;
		refreshName();
		if (this.medicine.getDrugId() > 0 && this.medicine.getDrugId() < 1000000)
		{
			this.medicine.setPicPath(RemindUtil.getDefaultPicPath());
		}
		// refreshPic reloads picPath from the model, so a cropped picture not yet saved is dropped
		// here.
		refreshPic();
	}

	/**
	 * Asks an activity handling the crop action for a square 512 by 512 JPEG written straight to
	 * output. Success returns as REQUEST_CROP_IMAGE.
	 */
	private void cropImage(String uri, String output)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(Uri.fromFile(new File(uri)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 512);
		intent.putExtra("outputY", 512);
		intent.putExtra("output", Uri.fromFile(new File(output)));
		intent.putExtra("outputFormat",
				"JPEG");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	@SuppressWarnings("deprecation")
	private void initViews(View view)
	{
		// The title reads edit when the model already has an id above 0, and add otherwise.
		TitleBarHelper.setTitleBarText(view, medicine.getId() > 0 ? R.string.utilities_edit_medicine_remind : R.string.utilities_add_medicine_remind);
		TitleBarHelper.setBackButton(view, new PopBackClickListener(this));

		nameEdit = (TextView) view.findViewById(R.id.medicine_name_edittext);
		// nameEdit must be found before refreshName, and picImage and addPicHint before
		// refreshPic, because both redraw into those views.
		refreshName();

		selectButton = view.findViewById(R.id.medicine_name_select_btn);
		selectButton.setOnClickListener(new SaveMedicineClickListener(this));

		picImage = (ImageView) view.findViewById(R.id.medicine_pic);
		addPicHint = view.findViewById(R.id.add_pic_textview);
		picImage.setOnClickListener(new CameraClickListener(this));
		addPicHint.setOnClickListener(new AlbumClickListener(this));

		refreshPic();

		footLayout = view.findViewById(R.id.foot_layout);
		footLayout.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * With an illness type above 0, the remind-info selection fragment is stacked over this one in
	 * R.id.container and can be left with back. Otherwise the drug-select screen opens in a
	 * wrapper activity, and its result reaches applyDrugResult.
	 */
	protected void chooseMedicine()
	{
		if (medicine.getIllnessType() > 0)
		{
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			SelectRemindInfoFragment fragment = new SelectRemindInfoFragment(medicine.getIllnessType());
			transaction.add(R.id.container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		else
		{
			// 启动选择药品的Activity
			Intent intent = new Intent(context, WrapperActivity.class);
			intent.putExtra(ExtraKeys.CLASS_KEY, DrugSelectFragment.class);
			startActivityForResult(intent, REQUEST_SELECT_MEDICINE);
		}
	}

	/**
	 * A path prefixed "MED_PIC:" names a bundled image, which RemindUtil resolves to a resource
	 * id. Anything else, null included, is read as a file, and the hint shows when no bitmap
	 * decodes.
	 */
	private void refreshPic()
	{
		picPath = medicine.getPicPath();
		addPicHint.setVisibility(View.GONE);
		picImage.setVisibility(View.GONE);
		if (picPath == null || !picPath.startsWith("MED_PIC:"))
		{
			Bitmap bitmap = loadBitmap(picPath);
			if (bitmap != null && !bitmap.isRecycled())
			{
				picImage.setVisibility(View.VISIBLE);
				picImage.setImageBitmap(bitmap);
			}
			else
			{
				addPicHint.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			picImage.setImageResource(RemindUtil.getPicResId(getActivity(), picPath));
			picImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Writes the model's name into the field and reads it back, so the model holds exactly the
	 * displayed text.
	 */
	private void refreshName()
	{
		nameEdit.setText(medicine.getName());
		medicine.setName(nameEdit.getText().toString());
	}

	final void saveMedicine()
	{
		String newName = nameEdit.getText().toString();
		if (TextUtils.isEmpty(newName))
		{
			showToast("请输入药品名");
			return;
		}

		// The comparison ignores case: changing "aspirin" to "Aspirin" keeps the id, drug id,
		// company and approval code.
		boolean nameChanged = !newName.equalsIgnoreCase(medicine.getName());
		medicine.setName(newName);

		if (nameChanged)
		{
			// 如果药品名称修改了，则药品的ID等信息也全部重置
			medicine.setId(0L);
			medicine.setDrugId(0L);
			medicine.setCompany("");
			medicine.setApprovalCode("");
		}

		// 如果没有选择图片，则使用默认图片
		if (TextUtils.isEmpty(picPath))
		{
			// The default picture is built from the model, so the name is set first.
			medicine.setPicPath(RemindUtil.createDefaultPicFile(getActivity(), medicine));
			picPath = medicine.getPicPath();
		}
		else
		{
			medicine.setPicPath(picPath);
			RemindUtil.savePicture(getActivity(), medicine);
		}

		// A current user must exist here. Its id is stored narrowed to int.
		medicine.setUserId((int) UserMgr.getCurrentUser(context).userId.longValue());

		// 将药品信息传入新建药品提醒的页面
		Intent intent = new Intent("com.ralsadex.mhs.phone.ui.medicineremind.ACTION_SELECT_REMIND_INFO_FINISH");
		// Page 4 marks this sender. This fragment's own receiver handles only page 3, so it
		// ignores this broadcast.
		intent.putExtra("extra_page", 4);
		intent.putExtra("extra_data", medicine);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		getFragmentManager().popBackStack();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with the unregister in onStop, so broadcasts are handled only while the fragment
		// is started.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(infoReceiver, new IntentFilter("com.ralsadex.mhs.phone.ui.medicineremind.ACTION_SELECT_REMIND_INFO_FINISH"));
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(infoReceiver);
		hideSoftInput();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.debug(TAG, "add onDestroy");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putParcelable("MEDICINE", medicine);
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void refreshView()
	{
		// Reapplies the skin to the name field, footer and select button, using the green
		// drawables when the skin lacks the named ones. The views must already exist.
		SkinManager.applyEditTextSkin(context, nameEdit);
		footLayout.setBackgroundDrawable(SkinManager.getDrawableOr(context, "slc_master_color_btn_sd_bg", R.drawable.slc_btn_green_sd));
		selectButton.setBackgroundDrawable(SkinManager.getDrawableOr(context, "slc_master_color_btn_bg", R.drawable.slc_btn_green));
		super.refreshView();
	}
}
