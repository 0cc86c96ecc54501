/*
 * Host activity that shows one BaseFrg chosen by the caller. callIntent puts the fragment's Class
 * and any extra arguments into the intent. onCreate instantiates that class, hands it every intent
 * extra and adds it to the container. onActivityResult forwards each result to the hosted
 * fragment, then handles picture pick and crop results itself and passes their outcome, and list
 * and address results, to the fragment through callback interfaces it may implement.
 */
package com.cynemex.taxicommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lidroid.xutils.util.LogUtils;
import com.cynemex.base.BaseAty;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.selectimage.SelectImageUtils;
import com.cynemex.base.utils.selectimage.ZoomBitmap;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.ISoftInput;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.module.addr.ISelectAddrCallback;
import com.cynemex.taxicommon.utils.AddrUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CommonAty extends BaseAty {

	/**
	 * Intent key carrying the fragment Class as a Serializable extra.
	 */
	public static final String ARG_SHOW_TYPE = "ARG_SHOW_TYPE";

	/**
	 * The single hosted fragment, set either in onCreate or, after recreation, by
	 * onAttachFragment.
	 */
	private Fragment mFragment ;

	/**
	 * 跳转到显示指定Fragment的页面
	 * @param context 当前界面
	 * @param showType 要显示Fragment的类型
	 * @param bundle 传给Fragment的参数，可为null
	 */
	public static void callIntent(Context context, Class<? extends BaseFrg> showType, Bundle bundle) {

		Intent intent = new Intent(context, CommonAty.class);
		intent.putExtra(ARG_SHOW_TYPE, showType);
		// Bundle keys are merged into the intent extras beside ARG_SHOW_TYPE, so onCreate passes
		// them, and that key, to the fragment.
		if(bundle != null){
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void callIntent(Context context, Class<? extends BaseFrg> showType) {
		callIntent(context,showType,null);
	}

	/**
	 * Same as above, but the result returns to onActivityResult of the given activity under
	 * requestCode.
	 */
	public static void callIntent(Activity context, Class<? extends BaseFrg> showType, Bundle bundle,int requestCode) {

		Intent intent = new Intent(context, CommonAty.class);
		intent.putExtra(ARG_SHOW_TYPE, showType);
		if(bundle != null){
			intent.putExtras(bundle);
		}
		context.startActivityForResult(intent,requestCode);
	}



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aty_common);
		// When the activity is recreated with a saved fragment, super.onCreate reattaches it and
		// onAttachFragment stores it, so this check stops a second copy from being added.
		if(mFragment == null) {
			Class<? extends BaseFrg> clss = (Class<? extends BaseFrg>) getIntent()
					.getSerializableExtra(ARG_SHOW_TYPE);
			Bundle args = getIntent().getExtras();
			try {
				// newInstance needs a public no-argument constructor; if it fails, the error is
				// only printed and the container stays empty.
				mFragment = clss.newInstance();
				if(args != null){
					mFragment.setArguments(args);
				}
				addFragment(R.id.frg_container, mFragment, "commonFrg");
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		// Runs for new and restored fragments alike, letting the fragment pick the window's soft
		// input mode.
		if(mFragment instanceof ISoftInput){
			getWindow().setSoftInputMode(((ISoftInput) mFragment).getSoftInputMethod());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mFragment != null){
			// Forwarded before the switch, so the fragment sees every result, including the codes
			// handled below.
			mFragment.onActivityResult(requestCode,resultCode,data);
		}

		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					SelectImageUtils.cropImage(this);
				}
				break;

			/* 相册的反馈 */
			case 2:
				LogUtil.d("------相册反馈------");
				if (data != null) {
					try {
						Uri path = data.getData();

						String picturePath;
						// Up to API level 18 the path comes from getAbsoluteImagePath, later from
						// getPath; a null path ends the case without cropping.
						if (android.os.Build.VERSION.SDK_INT <= 18) {
							picturePath = SelectImageUtils.getAbsoluteImagePath(this, data.getData());
						} else {
							picturePath = SelectImageUtils.getPath(this, path);
						}
						if (picturePath == null) {
							LogUtils.w("onActivityResult --- 获取不到path！");
							break;
						}
						File fileTemp = new File(picturePath);
						SelectImageUtils.doCropPhoto(this, fileTemp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;


			case 111:
				if(resultCode == RESULT_OK && mFragment instanceof IWheelCallback){
					List<Integer> params = (List<Integer>) data.getSerializableExtra("PARAMS") ;
					((IWheelCallback)mFragment).selectItems(params);
				}
				break;

			case 109:
			case 110:
				// Request codes 109 and 110 share this branch; AddrUtils.getType maps the code to
				// the type passed along with the address.
				if(resultCode == RESULT_OK && mFragment instanceof ISelectAddrCallback){
					AddressInfo params = (AddressInfo) data.getSerializableExtra("PARAMS") ;
					((ISelectAddrCallback)mFragment).selectAddr(AddrUtils.getType(requestCode),params);
				}
				break;
			/*剪切*/
			case 5003:
				if (data != null) {
					LogUtil.d("------裁剪图片反馈------");
					try {
						Bundle extras = data.getExtras();
						// The cropped image is read back from the crop path and written out by
						// ZoomBitmap under getImageName, and the crop path is then given to an
						// ISelectImageCallback fragment.
						if (extras != null) {
							Uri imageUri = Uri.fromFile(new File(SelectImageUtils.getCropImagePathName()));
							Bitmap photo = decodeUriAsBitmap(this,imageUri);//decode bitmap
							ZoomBitmap.bitmap2FilePath(photo,SelectImageUtils.getImageName());
							// 将输出的图片存于指定的路径上
							if (mFragment instanceof ISelectImageCallback) {
								((ISelectImageCallback) mFragment).selectImagePath(SelectImageUtils.getCropImagePathName());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

		}
	}

	/**
	 * Returns null if the URI cannot be opened, otherwise whatever decodeStream yields, which is
	 * null for undecodable data; the stream is closed in every case.
	 */
	private Bitmap decodeUriAsBitmap(Context context,Uri uri){
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Keeps only the first attached BaseFrg; later fragments do not replace it.
		if(mFragment == null && fragment instanceof BaseFrg){
			mFragment = fragment ;
		}
	}

	public interface ISelectImageCallback{
		public void selectImagePath(String path) ;
	}


	public interface IWheelCallback{
		public void selectItems(List<Integer> list) ;
	}
}
