/*
 * Shows notifications in a list. Every position gets a freshly inflated row with its title,
 * message and formatted date. For picture messages it also shows a thumbnail loaded from a URL,
 * which opens a dialog when tapped. Each row's share button calls onShareClick, which builds the
 * shared text from the notification type. Picture messages share the thumbnail image through an
 * image chooser. Other types go to a chooser built on an email intent, plus labelled intents for
 * selected installed apps. A static URL-to-bitmap helper and an AsyncTask around it write into the
 * shared icon field.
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
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ImageDialog;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NotificationModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticationListAdapter extends BaseAdapter implements APIConstants, JsonTagConstants

{
	private ArrayList<NotificationModel> NotificationModelArrayList;

	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Overwritten on each getView call, so it holds the last bound position, not the row being
	 * clicked.
	 */
	private int pos;
	/**
	 * Kept between share clicks and set only for push, audio, video and picture types, so any
	 * other type shares the text left by the previous click.
	 */
	String shareBody = "";
	Bitmap icon = null;

	public NoticationListAdapter(Activity context, ArrayList<NotificationModel> NotificationModel) {
		mContext = context;
		NotificationModelArrayList = NotificationModel;
	}

	@Override
	public int getCount() {
		return NotificationModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return NotificationModelArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// All rows are disabled, so the list itself never selects or clicks them, but the
		// thumbnail and share button listeners still fire.
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a new holder and view are made on each call, so no row
		// carries visibility or listeners over from another position.
		final ViewHolder holder = new ViewHolder();
		pos = position;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.activity_notifictionlistcommon, parent, false);

		holder.thumbImage = (ImageView) view.findViewById(R.id.notif_iv_thumb);
		holder.shareButton = (Button) view.findViewById(R.id.notif_iv_share);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		holder.txtContent = (TextView) view.findViewById(R.id.notif_tv_desc);
		holder.txtDec = (TextView) view.findViewById(R.id.notif_tv_content);
		holder.txtDate = (TextView) view.findViewById(R.id.notif_date);

		// Every literal "null" inside the text is removed, e.g. "Dr null" becomes "Dr ".
		holder.txtContent.setText(NotificationModelArrayList.get(position).getmTitle().replace("null", ""));
		holder.txtDec.setText(NotificationModelArrayList.get(position).getmMessage().replace("null", ""));


		try {
			// If parsing fails, the date view keeps whatever text the layout gives it.
			holder.txtDate.setText(gmodifyDateLayout(NotificationModelArrayList.get(position).getmCreatedDate()));
		} catch (ParseException e) {
			e.printStackTrace();		}
		// Types are matched ignoring case. The push, audio and video branches leave the thumbnail
		// at the layout's own visibility, and only unmatched types hide it.
		if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Push Messages")) {

			if(NotificationModelArrayList.get(position).getmPushMessageTypeName().equalsIgnoreCase("Generic")){

			}else if (NotificationModelArrayList.get(position).getmPushMessageTypeName().equalsIgnoreCase("Lab results")){

			}else if (NotificationModelArrayList.get(position).getmPushMessageTypeName().equalsIgnoreCase("Insurance notifications")){

			}

		}else if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Audio Messages")||
				NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Video Messages")){
		}else if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Picture Messages")) {
			holder.thumbImage.setVisibility(View.VISIBLE);

			//IMAGE URL
			String url = "https://app.example/" + NotificationModelArrayList.get(position).getmImageUrl();

			Utils.setImageFromUrl(mContext, url,holder.thumbImage,holder.progressBar);

			holder.thumbImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // position is final and captured, so the dialog opens the image of the row
				    // this listener was built for.
				    ImageDialog dialog =  new  ImageDialog(mContext,"https://app.example/" + NotificationModelArrayList.get(position).getmImageUrl());
			        dialog.setCancelable(true);
			        dialog.show();
				}
			});

		}	else {
			holder.thumbImage.setVisibility(View.GONE);
		}

		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The thumbnail view is passed so onShareClick can get an image Uri from the
				// picture already shown, through Utils.getLocalBitmapUri.
				onShareClick(position, holder.thumbImage);
			}
		});

		return view;
	}

	/**
	 * Push shares only the message. Audio and video share the title, three line breaks, the video
	 * URL and then the stored "weburl" preference.
	 */
	public void onShareClick(int position, ImageView thumbnail) {

		if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Push Messages")) {
			shareBody = NotificationModelArrayList.get(position).getmMessage();
		}
		if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Picture Messages")) {
		}
		if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Audio Messages")) {
			shareBody = NotificationModelArrayList.get(position).getmTitle()+"\n\n\n"+ NotificationModelArrayList.get(position).getmVideoUrl()+"\n \n"+PrefernceManager.getaData(mContext,"weburl");
		}
		if (NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Video Messages")) {
			shareBody = NotificationModelArrayList.get(position).getmTitle()+"\n\n\n"+ NotificationModelArrayList.get(position).getmVideoUrl()+"\n \n"+PrefernceManager.getaData(mContext,"weburl");
		}


		if ((NotificationModelArrayList.get(position).getmNotificationType().equalsIgnoreCase("Picture Messages"))) {
			Uri bmpUri = Utils.getLocalBitmapUri(thumbnail, mContext);

			if (bmpUri != null) {
				shareBody = NotificationModelArrayList.get(position).getmMessage() + "\n \n" + PrefernceManager.getaData(mContext,"weburl");
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, NotificationModelArrayList.get(position).getmTitle());
				shareIntent.setType("image/*");
				mContext.startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}
		} else {

			mContext.getResources();
			// The email intent is the chooser's base target. Its package, text and subject are
			// filled in only if a matching email app turns up in the loop below.
			Intent emailIntent = new Intent();
			emailIntent.setAction(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");

			PackageManager pm = mContext.getPackageManager();
			// Used only to query which activities accept a plain-text ACTION_SEND.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");


			Intent openInChooser = Intent.createChooser(emailIntent, "Share via");

			// Packages whose name contains "android.email" retarget the base email intent. Names
			// containing twitter, facebook, mms or android.gm each get a component-specific
			// intent, wrapped as a LabeledIntent with that app's label and icon.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
			List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
			for (int i = 0; i < resInfo.size(); i++) {
				// Offer selected apps as extra LabeledIntents in the chooser
				ResolveInfo ri = resInfo.get(i);
				String packageName = ri.activityInfo.packageName;
				if (packageName.contains("android.email")) {
					emailIntent.setPackage(packageName);
					emailIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Notification from Hospital");
				} else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					if (packageName.contains("twitter")) {
						intent.putExtra(Intent.EXTRA_TEXT, "twitter");
					} else if (packageName.contains("facebook")) {
						intent.putExtra(Intent.EXTRA_TEXT, "http://share.example/index.html");
						intent.putExtra(Intent.EXTRA_SUBJECT, "Notification from Hospital");
					} else if (packageName.contains("mms")) {
						intent.putExtra(Intent.EXTRA_TEXT, shareBody);
						intent.putExtra(Intent.EXTRA_SUBJECT, "Notification from Hospital");
					} else if (packageName.contains("android.gm")) {
						intent.putExtra(Intent.EXTRA_TEXT, shareBody);
						intent.putExtra(Intent.EXTRA_SUBJECT, "Notification from Hospital");
						// The type is switched to message/rfc822 after the text/plain set above,
						// so the android.gm entry goes out as an email-type send.
						intent.setType("message/rfc822");
					} else if (packageName.contains("com.whatsapp")) {
						intent.putExtra(Intent.EXTRA_TEXT, shareBody);
						intent.putExtra(Intent.EXTRA_SUBJECT, "Notification from Hospital");
					}
					intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
				}
			}
			LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
			// EXTRA_INITIAL_INTENTS makes the chooser list these labelled intents ahead of its own
			// targets.
			openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
			mContext.startActivity(openInChooser);

		}
	}

	/**
	 * Holder fields are only used inside a single getView call, because the holder is never
	 * attached to the view.
	 */
	public class ViewHolder {
		ImageView thumbImage;
		Button shareButton;
		TextView txtContent;
		TextView txtDec;
		TextView txtDate;
		ProgressBar progressBar;
	}

	/**
	 * Input must include milliseconds, or parsing stops at the missing ".SSS" and throws
	 * ParseException. A time part of 14:05:09.123 comes out as 02:05 PM, and month names and AM/PM
	 * follow the default locale.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {
		Date date = null;

		SimpleDateFormat inputsf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		date = inputsf.parse(inputDate);
		SimpleDateFormat outputsf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
		return outputsf.format(date);
	}


	/**
	 * Blocking network read, called from LoadImage.doInBackground. It returns null on an
	 * IOException or when the stream cannot be decoded, and the finally block always closes the
	 * stream and disconnects.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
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
	 * Returns the bitmap and also writes it into the adapter's shared icon field. Any exception is
	 * kept in the exception field and the task yields null.
	 */
	class LoadImage extends AsyncTask<String, Void, Bitmap>
	{
		private Exception exception;

		@Override
		protected Bitmap doInBackground(String... urls)
		{
			try {
				String url = urls[0];
				icon = getBitmapFromURL(url);
				return icon;
			} catch (Exception e) {
				this.exception = e;
				return null;
			}
		}

		protected void onPostExecute(String feedList)
		{
		}
	}
}
