/*
 * Binds a list of feed models to freshly inflated rows that show a banner, title, formatted post
 * date, description and like count, and wires a like button and a share button on each row.
 * Tapping like flips the stored status between 0 and 1 and posts it through InternetManager; the
 * response callback redraws the row and writes the new status and count back into the model.
 * Tapping share builds text from the description, fetches the banner on a worker thread when its
 * name contains ".jpg", then opens either an image chooser or a chooser of filtered text targets.
 * Fields such as likestatus, feedId, posv, count1, shareBody, uri and the static icon are shared
 * by all rows and overwritten on each bind or click, so each click path depends on values set just
 * before it runs.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedListModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class FeedListAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

	/**
	 * Hosting activity, used for the inflater, resources, preferences, toasts and for starting the
	 * share choosers.
	 */
	private Activity mContext;
	/**
	 * Held by reference, not copied; the like callback writes status and count into its entries,
	 * so the caller's list sees those changes.
	 */
	private ArrayList<FeedListModel> feedModelArrayList;
	private LayoutInflater mInflater;
	public static final int BUFFER_SIZE = 1024;
	private File cacheFile = null;
	/**
	 * Static and shared: shareViaKit sets it to the fetched banner or null, and only its null test
	 * is used, to choose between image and text sharing; getBitmapFromURL also clears it on an
	 * IOException.
	 */
	static Bitmap icon;
	/**
	 * Like count minus the user's own like, used when status is 1: a count of "5" gives 4.
	 */
	int count1;
	String shareBody;
	Uri uri;
	/**
	 * Position of the last tapped like button, read from the button's tag; addFeedLikeAPI copies
	 * it into a local before the request goes out.
	 */
	int posv;
	private int pos;
	/**
	 * Overwritten by every bind, click and server reply; the reply also stores the server's FeedId
	 * into feedId.
	 */
	private String feedId,usrId,like_count;
	/**
	 * Index 0 is drawn for status 0 (not liked) and index 1 for status 1 (liked).
	 */
	private int[] images = new int[] { R.drawable.unlike, R.drawable.like };
	/**
	 * Expected to be 0 or 1; any other value leaves the like icon and label as inflated.
	 */
	int likestatus;

	/**
	 * The list must not be null, because its size is read here.
	 */
	public FeedListAdapter(Activity context,
			ArrayList<FeedListModel> feedModelArrayList) {
		this.mContext = context;
		this.feedModelArrayList = feedModelArrayList;
		System.out.println("03112015:InitialLikeStatus feedModelArrayList size:"+ feedModelArrayList.size()) ;
	}

	@Override
	public int getCount() {
		return feedModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedModelArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	/**
	 * No row is kept for reuse, so the list never hands one row's view to a different
	 * position.
	 */
	@Override
	public int getItemViewType(int position) {
		 return IGNORE_ITEM_VIEW_TYPE;
	}
	@Override
    public int getViewTypeCount() {
        return 1;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a new row are made on every call and the passed convertView is dropped,
		// so the holder captured by this row's listeners always belongs to this row.
		final ViewHolder holder = new ViewHolder();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.custom_feeds_listview, parent, false);


		holder.imageView1 = (ImageView) convertView.findViewById(R.id.feed_iv_thumb);
		holder.imageView2 = (ImageView) convertView.findViewById(R.id.feed_iv_banner);
		holder.imageView3 = (ImageButton) convertView.findViewById(R.id.feed_iv_likecount);
		// Lets the click handler recover which model was tapped.
		holder.imageView3.setTag(new Integer(position));
		holder.imageView4 = (ImageView) convertView.findViewById(R.id.feed_iv_share);
		holder.txtTitle = (TextView) convertView.findViewById(R.id.feed_tv_title);
		holder.txtSub = (TextView) convertView.findViewById(R.id.feed_tv_postdate);
		holder.txtContent = (TextView) convertView.findViewById(R.id.feed_tv_desc);
		holder.txtCount = (TextView) convertView.findViewById(R.id.feed_tv_txt_count);
		holder.feed_likes = (TextView) convertView.findViewById(R.id.feed_likes);
		holder.lay = (RelativeLayout)convertView.findViewById(R.id.lay);

		holder.edtInstitutions = (EditText) convertView.findViewById(R.id.edtInstitutions);
		holder.edtbussinesstype = (EditText) convertView.findViewById(R.id.edtbussinesstype);
		// getmCreatedBy() must not return null, since equalsIgnoreCase is called on it; the text
		// "null" hides the creator, business type and their container.
		if (feedModelArrayList.get(position).getmCreatedBy().equalsIgnoreCase("null")) {
			holder.edtbussinesstype.setVisibility(View.GONE);
			holder.edtInstitutions.setVisibility(View.GONE);
			holder.lay.setVisibility(View.GONE);

		} else {
			holder.edtbussinesstype.setText(feedModelArrayList.get(position).getmBusinessType());
			holder.edtInstitutions.setText("mContext.getResources().getString(R.string.by) "+ feedModelArrayList
					.get(position).getmCreatedBy());
			holder.lay.setVisibility(View.VISIBLE);

		}
		holder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.progressBar);
		
		holder.progressBar1 = (ProgressBar) convertView
				.findViewById(R.id.progressBar1);
		// A fixed host prefix plus the model's banner name; Utils loads it into the banner view
		// and drives the progress bar.
		String bannerImage = "https://media.sample-clinic.example/"
				+ feedModelArrayList.get(position).getmBannerImage();

		Utils.setImageBIGFromUrl(mContext, bannerImage, holder.imageView2, holder.progressBar);

		holder.txtTitle.setText(feedModelArrayList.get(position).getmTitle());
		// On a parse failure the stack trace is printed and the date keeps the layout's default
		// text.
		try {
			String fDate = gmodifyDateLayout(feedModelArrayList
					.get(position).getmCreatedDate());
			holder.txtSub.setText(fDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The status must be a numeric string, or parseInt throws here and nothing catches it.
		likestatus = Integer.parseInt(feedModelArrayList.get(position).getmlikestatus());
		feedId = feedModelArrayList.get(position).getmId();
		// Read once per bind and used by later like clicks on this row.
		usrId=PrefernceManager.getSignUpUserId(mContext);
		System.out.println("************"+feedId);

		if (likestatus == 0) {
			holder.imageView3.setBackgroundResource(images[0]);
			holder.feed_likes.setText(feedModelArrayList
					.get(position).getmFeedLikeCount()+"  mContext.getResources().getString(R.string.likepepel");
		} else if (likestatus == 1) {
			// The count must be numeric too; the label leaves the user's own like out of the
			// number shown.
			count1 = Integer.parseInt(feedModelArrayList.get(position).getmFeedLikeCount()) - 1;
			holder.feed_likes.setText("mContext.getResources().getString(R.string.likesetting) "+ count1 +" mContext.getResources().getString(R.string.likeothers)");
			holder.imageView3.setBackgroundResource(images[1]);

		}

		holder.txtContent.setText(feedModelArrayList.get(position).getmDescription());
		// The raw count string, shown without the minus-one adjustment.
		holder.txtCount.setText(feedModelArrayList.get(position).getmFeedLikeCount());

		pos = position;


		holder.imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reads the tag set at bind time; it matches the captured position because rows
				// are never reused.
				posv = Integer.valueOf(v.getTag().toString());
				likestatus = Integer.parseInt(feedModelArrayList.get(posv).getmlikestatus());
				// Status 0 becomes 1 and 1 becomes 0, and the icon swaps at once; the model keeps
				// its old status until the server replies.
				if(likestatus == 0){
					likestatus = 1;
					feedId = feedModelArrayList.get(posv).getmId();
					holder.imageView3.setBackgroundResource(images[1]);
					addFeedLikeAPI(feedId, usrId, holder, likestatus);
				}
				else if(likestatus == 1)
				{
					likestatus = 0;
					feedId = feedModelArrayList.get(posv).getmId();
					holder.imageView3.setBackgroundResource(images[0]);
					addFeedLikeAPI(feedId, usrId, holder, likestatus);
				}

			}
		});

		holder.imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner view is passed because the image finally shared is taken from what
                // that view shows.
                shareViaKit(position, holder.imageView2);
            }
        });

		return convertView;
	}




	/**
	 * Sends the like state to the server, then redraws the row from the returned "TotalLikeCount".
	 * The model at the position clicked for this request is updated only when the whole response
	 * is processed without an exception.
	 */
	private void addFeedLikeAPI(String feedId, String usrId, final ViewHolder holder,final int likestatus1) {

		// Sent as "0" or "1"; row is fixed now because posv is shared and may change before the
		// reply arrives.
		final String like_status = String.valueOf(likestatus1);
		final int row = posv;

		// All three values are appended to the query string as they are; the POST body carries one
		// empty name/value pair.
		InternetManager manager = new InternetManager(
				"https://api.sample-clinic.example/api/FeedList/AddFeefLike?feedId=" + feedId + "&usrId="
						+ usrId + "&like=" + like_status);

		System.out.println("03102015:usrId:"+usrId);
		System.out.println("03102015:feedId:"+feedId);
		System.out.println("03102015:like:"+like_status);

		String names[] = new String[] { "" };
		String values[] = new String[] { "" };

		manager.getResponsePOST(mContext, names, values,
				new InternetManager.ResponseListener() {

					/**
					 * handling API response object to Activity
					 */
					@Override
					public void responseSuccess(String result) {
						System.out.println("06112015:API Response::" + result);

						try {
							JSONObject job = new JSONObject(result);
							// If TotalLikeCount is missing or not a number, parseInt throws in the
							// liked branch below, and the catch skips the model update.
							like_count = job.optString("TotalLikeCount");
							System.out.println("06112015:like_count::"+like_count);
							FeedListAdapter.this.feedId = job.optString("FeedId");

							if (likestatus1 == 0) {
								holder.imageView3.setBackgroundResource(images[0]);
								holder.feed_likes.setText("like_count  mContext.getResources().getString(R.string.likepepel)");
							} else if (likestatus1 == 1) {
								// A reply of 7 total likes shows 6 in the label.
								count1 = Integer.parseInt(like_count) - 1;
								holder.feed_likes.setText("mContext.getResources().getString(R.string.likesetting) "+ count1+" mContext.getResources().getString(R.string.likeothers)");
								holder.imageView3.setBackgroundResource(images[1]);

							}

							// Uses row rather than posv, so the entry updated is the one tapped
							// for this request even if another row was tapped since.
							feedModelArrayList.get(row).setmlikestatus(like_status);
							feedModelArrayList.get(row).setmFeedLikeCount(like_count);

						} catch (Exception e) {

						}
					}

					@Override
					public void responseFailure(String result) {
						// Only a toast is shown; the icon swapped on click stays swapped and the
						// model keeps its old status.
						Toast toast = Toast.makeText(mContext,mContext.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG);
						toast.show();
					}

				});
	}

	/**
	 * Parses the start of the text as a zone-less timestamp in the default time zone and returns
	 * month abbreviation, day and year in the default locale; throws ParseException if the text
	 * does not start with that pattern.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {

		Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
				.parse(inputDate);
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");

		return sdf.format(date);
	}



	/**
	 * The views of one row, created per getView call and captured by that row's listeners and the
	 * like callback.
	 */
	public class ViewHolder {
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView4;
		ImageButton imageView3;
		ProgressBar progressBar;
		ProgressBar progressBar1;
		TextView txtTitle;
		TextView txtSub;
		TextView txtContent;
		TextView txtCount;
		TextView feed_likes;
		EditText edtInstitutions, edtbussinesstype;
		RelativeLayout lay;

	}



	/**
	 * The description text "null" gives an empty body; otherwise the body is the description
	 * followed by a fixed link; an exception while reading the description ends the share
	 * silently.
	 */
	private void shareViaKit(int position, ImageView image) {
		try {
			if (feedModelArrayList.get(position).getmDescription()
					.equals("null")) {
				shareBody = "";
			} else {
				shareBody = feedModelArrayList.get(position).getmDescription()
						+ "\n \nhttp://www.sample-vendor.example/index.html";
			}
		} catch (Exception e) {
			return;
		}

		try {
			try{
			String imagess=feedModelArrayList
					.get(position).getmBannerImage();

			// Only banners whose name contains ".jpg" are fetched. Every other banner goes
			// straight to the text-only chooser. Android refuses network calls on the UI thread, so
			// the fetch runs on its own thread and the share waits for its result.
			if(imagess.contains(".jpg")) {

				FutureTask<Bitmap> fetch = new FutureTask<Bitmap>(new Callable<Bitmap>() {
					@Override
					public Bitmap call() {
						return getBitmapFromURL("https://media.sample-clinic.example/"
								+ feedModelArrayList
										.get(position).getmBannerImage());
					}
				});
				new Thread(fetch).start();
				// get() blocks the calling thread, the UI thread on a click, until the download
				// finishes; any exception here sets icon to null and falls back to text sharing.
				icon = fetch.get();
			}
			else{
				icon=null;
			}}
			catch (Exception p){
				icon=null;
			}

			if (icon == null) {
				// Cleared so the text targets receive no image stream.
				uri = null;
				onShareClick(position);
			} else {
				// The shared image comes from the banner view, not from the downloaded bitmap,
				// which only decides between the two paths; a null Uri opens nothing.
				Uri bmpUri = Utils.getLocalBitmapUri(image, mContext);
				if (bmpUri != null) {
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							feedModelArrayList.get(position).getmTitle());
					shareIntent.setType("image/*");
					mContext.startActivity(Intent.createChooser(shareIntent,
							"Share Image"));
				}
			}

		} catch (Exception e) {
			try{
			e.printStackTrace();}catch (Exception x){

			}

		}
	}

	/**
	 * Returns the decoded image, or null on an IOException or when the data cannot be decoded; the
	 * stream is closed and the connection dropped in every case.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			icon=null;
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Decodes at half size (inSampleSize 2) with a 16 KB temporary buffer, because
	 * inJustDecodeBounds is reset to false before any decode; an exception is logged and whatever
	 * bitmap was decoded so far, or null, is returned.
	 */
	private Bitmap getImage(String url,int maxWidth,int maxHeight) {
		Bitmap scaledBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 2;
		
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[16 * 1024];
		
		try {
			java.net.URL url1 = new java.net.URL(url);
			HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            InputStream inputStream = connection.getInputStream();

           scaledBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            int imageWidth;
            int imageHeight;
			imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            
            if(imageWidth > maxWidth || imageHeight > maxHeight) {
            	System.out.println("imageWidth:"+imageWidth +", imageHeight:"+imageHeight);
            	getImage(url, maxWidth, maxHeight);
			} else {
				options.inJustDecodeBounds = false;
	            HttpURLConnection connection2 = (HttpURLConnection) url1.openConnection();
	            inputStream = connection2.getInputStream();
	            scaledBitmap = BitmapFactory.decodeStream(inputStream, null, options);
			}
		} catch (Exception ex) {
			Log.e("getImage", ex.toString());
		}
		return scaledBitmap;
	}

	/**
	 * The chooser's base is an rfc822 intent; a package whose name contains "android.email" gets
	 * no entry of its own, and instead the base intent is pinned to it with stream, body and
	 * subject.
	 */
	public void onShareClick(int position) {
		mContext.getResources();
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		PackageManager pm = mContext.getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");


		Intent openInChooser = Intent.createChooser(emailIntent, "Share via");

		// Flag 0 lists every activity that accepts a text/plain ACTION_SEND.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage matching share targets as LabeledIntents
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				emailIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, feedModelArrayList
						.get(position).getmTitle());
			} else if (packageName.contains("twitter")
					|| packageName.contains("facebook")
					|| packageName.contains("mms")
					|| packageName.contains("android.gm")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				if (uri != null) {
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				
				// Per-target extras: twitter gets the literal text "twitter", facebook the fixed
				// link and subject, mms and android.gm the body and subject, and android.gm is
				// retyped to rfc822.
				if(packageName.contains("twitter")){
					intent.putExtra(Intent.EXTRA_TEXT, "twitter");
				}
				else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT,
							"http://www.sample-vendor.example/index.html");
					intent.putExtra(Intent.EXTRA_SUBJECT,
							feedModelArrayList.get(position).getmTitle());
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_TEXT, shareBody);
					intent.putExtra(Intent.EXTRA_SUBJECT, feedModelArrayList
							.get(position).getmTitle());
				} else if (packageName.contains("android.gm")) {
					intent.putExtra(Intent.EXTRA_TEXT, shareBody);
					intent.putExtra(Intent.EXTRA_SUBJECT, feedModelArrayList
							.get(position).getmTitle());
					intent.setType("message/rfc822");
				} else if (packageName.contains("com.whatsapp")) {
					intent.putExtra(Intent.EXTRA_TEXT, shareBody);
					intent.putExtra(Intent.EXTRA_SUBJECT, feedModelArrayList
							.get(position).getmTitle());
				}
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}

		}
		// convert intentList to array
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		// These entries are shown in the chooser alongside the targets of the base intent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		mContext.startActivity(openInChooser);
	}


	/**
	 * Whole rows are not selectable; the like and share buttons inside still take their own
	 * clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
