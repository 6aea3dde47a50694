/*
 * Builds the rows of an account menu list, taking each row's label and icon from two parallel
 * arrays by position. Row 1 also shows an online/offline switch whose state is kept in
 * preferences. Tapping the switch updates the row and the saved state at once, then calls
 * getAvailableAPI to send the new status to the server. If the server accepts it, getActiveApi
 * reads back the account, saves two of its values, and calls getLogoutApi when the account is no
 * longer active. Any failed status request goes to statusNotChanged, which restores the saved
 * state and rebinds row 1. Tapping the other rows opens a screen or a dialog.
 */
package com.dormetia.edoc.provider.account;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.callHistory.CallHistoryActivity;
import com.dormetia.edoc.activities.dialog.CustomDialogClass;
import com.dormetia.edoc.activities.waitingRoom.WaitingRoomListActivity;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.provider_profile.DoctorProfileFragment;

import org.json.JSONObject;

public class accountRecyclerAdapter extends RecyclerView.Adapter<accountRecyclerAdapter.ViewHolder> {

    private Activity mActivity;
    private String[] mGridLabels;
    private int[] menuIcons;
    int AppMainColor;
    private LayoutInflater mInflater;

    public accountRecyclerAdapter(Activity context, String[] gridLabels, int[] menuIcons) {
        mActivity = context;
        mGridLabels = gridLabels;
        this.menuIcons = menuIcons;
        mInflater = context.getLayoutInflater();
        // Color.parseColor throws IllegalArgumentException if the saved colour string cannot be
        // parsed, so the adapter cannot be built with a bad stored value.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView still adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_simple_listcell, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // For Arabic the arrow is scaled by -1 on both axes, which turns it 180 degrees so it
        // points the other way in a right-to-left layout. Other languages reset it to 1, which a
        // recycled holder needs.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            holder.imgarrow.setScaleX(-1);
            holder.imgarrow.setScaleY(-1);
        } else {
            holder.imgarrow.setScaleX(1);
            holder.imgarrow.setScaleY(1);
        }

        holder.imgIcon.setVisibility(View.VISIBLE);
        holder.txtLabel.setText(mGridLabels[position]);

        // menuIcons is indexed by the same position as the labels, so it must have at least
        // getItemCount() entries.
        holder.imgIcon.setImageResource(menuIcons[position]);

        // Row 1 carries the doctor's online/offline toggle
        if (position == 1) {

            holder.pushtoggle.setVisibility(View.VISIBLE);

            // The holder's flag is reloaded from preferences on every bind, so a recycled holder,
            // or a rebind after statusNotChanged, always shows the saved state rather than a stale
            // one.
            holder.checkedSwithFlag = PrefernceManager.getDoctor_online_State(mActivity);
            if (holder.checkedSwithFlag) {
                holder.txtLabel.setText(mActivity.getResources().getString(R.string.onlineText));

                // The switch is drawn by hand: a 27x20 dp knob with 2 dp side margins sits at the
                // end edge when online and at the start edge when offline.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                params.leftMargin = Utils.dpToPx(2);
                params.rightMargin = Utils.dpToPx(2);
                holder.buttonswitch.setLayoutParams(params);
                // BgDrawable is the toggle's own background object. SRC_IN keeps its shape and
                // alpha and replaces its colour with green or grey.
                holder.BgDrawable.setColorFilter(mActivity.getResources().getColor(R.color.app_green), PorterDuff.Mode.SRC_IN);
                holder.pushtoggle.setBackground(holder.BgDrawable);

            } else {
                holder.txtLabel.setText(mActivity.getResources().getString(R.string.offlineText));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                params.leftMargin = Utils.dpToPx(2);
                params.rightMargin = Utils.dpToPx(2);
                holder.buttonswitch.setLayoutParams(params);
                holder.BgDrawable.setColorFilter(mActivity.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
                holder.pushtoggle.setBackground(holder.BgDrawable);
            }
            // The toggle layout must already carry a LayoutTransition, for example from
            // animateLayoutChanges, or getLayoutTransition returns null. Enabling CHANGING
            // animates the knob when its layout params change.
            holder.pushtoggle.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            // A new listener replaces the old one on every bind and reads the flag from this
            // holder.
            holder.pushtoggle.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {


                                // The label, knob and saved preference flip before the server is
                                // told; getAvailableAPI puts them back if the request fails. Status
                                // "1" is sent when going online and "2" when going offline.
                                if (!holder.checkedSwithFlag) {
                                    holder.txtLabel.setText(mActivity.getResources().getString(R.string.onlineText));
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                                    params.leftMargin = Utils.dpToPx(2);
                                    params.rightMargin = Utils.dpToPx(2);
                                    holder.buttonswitch.setLayoutParams(params);
                                    holder.checkedSwithFlag = true;
                                    PrefernceManager.SETDoctor_online_State(mActivity, holder.checkedSwithFlag);
                                    holder.BgDrawable.setColorFilter(mActivity.getResources().getColor(R.color.app_green), PorterDuff.Mode.SRC_IN);
                                    holder.pushtoggle.setBackground(holder.BgDrawable);
                                    // Worked case: tapping while offline sets the flag and
                                    // preference to true and sends Status=1. If that request
                                    // fails, statusNotChanged("1") stores !true, which is false,
                                    // so the row returns to offline.
                                    getAvailableAPI("1","0");
                                } else if (holder.checkedSwithFlag) {
                                    holder.txtLabel.setText(mActivity.getResources().getString(R.string.offlineText));
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                                    params.leftMargin = Utils.dpToPx(2);
                                    params.rightMargin = Utils.dpToPx(2);
                                    holder.buttonswitch.setLayoutParams(params);
                                    holder.checkedSwithFlag = false;
                                    PrefernceManager.SETDoctor_online_State(mActivity, holder.checkedSwithFlag);
                                    holder.BgDrawable.setColorFilter(mActivity.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
                                    holder.pushtoggle.setBackground(holder.BgDrawable);
                                    getAvailableAPI("2","0");

                                }

                        }
                    });

        } else {
            // Hiding the toggle here matters because a holder that once showed row 1 can be reused
            // for any other position.
            holder.pushtoggle.setVisibility(View.GONE);
        }

        // The whole row is clickable, and the branch uses the position captured at bind time. Row
        // 1 does nothing here because its switch has its own listener. Positions above 4 do
        // nothing.
        holder.listView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    Intent profile = new Intent(mActivity, DoctorProfileFragment.class);
                    mActivity.startActivity(profile);
                } else if (position == 1) {

                } else if (position == 2) {
                    Intent callhistory = new Intent(mActivity, CallHistoryActivity.class);
                    mActivity.startActivity(callhistory);
                } else if (position == 3) {
                    Intent waitinglist = new Intent(mActivity, WaitingRoomListActivity.class);
                    mActivity.startActivity(waitinglist);
                } else if (position == 4) {
                    // Row 4 shows a dialog over the current screen instead of starting a new
                    // activity.
                    CustomDialogClass cdd = new CustomDialogClass(mActivity);
                    cdd.show();
                }
            }
        });

    }

    /**
     * Sends the online status with Type as Status and AppTypeId as AppointmentTypeId, concatenated
     * into the query string unescaped. Only a "Message" of exactly "Success" goes on to re-check
     * the account. Other messages, parse errors and network failures go to statusNotChanged.
     */
    private void getAvailableAPI(String Type,String AppTypeId) {
        {
            // The doctor id comes from preferences. From the switch, Type is only "1" or "2" and
            // AppTypeId is always "0".
            String url = "https://api.clinic-app.example/api/DoctorLogin/DoctorTypeStatus?DoctorId=" + PrefernceManager.getSignUpDoctorId(mActivity)+"&Status="+Type+"&AppointmentTypeId="+AppTypeId;

            InternetManager manager = new InternetManager(url);
            manager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void responseSuccess(String response) {
                    System.out.println(response+"03may2018");
                    try {
                        JSONObject object = new JSONObject(response);
                        String Msg = object.getString("Message");
                        if (Msg.equals("Success")){

                            // On success the UI is not touched again, because the row already
                            // changed before the request was sent.
                            getActiveApi();
                        }else
                        {
                            statusNotChanged(Type);
                        }


                    } catch (Exception e) {
                        statusNotChanged(Type);
                    }

                }

                @Override
                public void responseFailure(String failureResponse) {
                    statusNotChanged(Type);
                }
            });
        }

    }
    /**
     * The server kept the old status: the generic error toast is shown and the saved online state
     * goes back to what it was before the tap ("1" was sent when going online), so row 1 binds as
     * it did before.
     */
    private void statusNotChanged(String Type) {
        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
        // For Type "2", which is sent when going offline, !false stores true, so
        // notifyItemChanged(1) rebinds row 1 as online.
        PrefernceManager.SETDoctor_online_State(mActivity, !Type.equals("1"));
        notifyItemChanged(1);
    }
    private void getActiveApi() {
        {
            // Asks the server whether the account is still active after a status change has been
            // accepted.
            String url = "https://api.clinic-app.example/api/DoctorLogin/DoctorIsActive?DoctorId=" + PrefernceManager.getSignUpDoctorId(mActivity);

            InternetManager manager = new InternetManager(url);
            manager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void responseSuccess(String response) {
                    System.out.println(response+"03may2018");
                    try {
                        JSONObject object = new JSONObject(response);

                        // getString throws when a key is missing, and the catch below ignores it.
                        // Because the values are handled in order, a missing Status saves nothing,
                        // while a missing AppointmentTypeId leaves IsSecondOpinion already saved.
                        String ToggleStatus = object.getString("Status");
                        PrefernceManager.saveaData(mActivity,"IsSecondOpinion",object.getString("IsSecondOpinion"));
                        String AppointmentTypeId = object.getString("AppointmentTypeId");
                        PrefernceManager.savedoctorAppType(mActivity,AppointmentTypeId);
                        String IsSecondOpinion= PrefernceManager.getaData(mActivity,"IsSecondOpinion");
                        if (IsSecondOpinion.equals("true"))
                        {

                        }
                        // Only the exact string "false" starts a logout. Any other value leaves
                        // the session as it is, and a failed request is ignored too.
                        if (ToggleStatus.equals("false"))
                        {
                            getLogoutApi();
                            }


                    } catch (Exception e) {

                    }

                }

                @Override
                public void responseFailure(String failureResponse) {

                }
            });
        }

    }
    private void getLogoutApi() {
        {
            // The logout request pairs the doctor id with this device's id and is sent as a POST
            // with one empty header key and value.
            final String deviceID = Utils.getDeviceID(mActivity);
            String url = "https://api.clinic-app.example/api/DoctorLogin/LogOut?DoctorId=" + PrefernceManager.getSignUpDoctorId(mActivity)+"&DeviceId="+deviceID;
            InternetManager manager = new InternetManager(url);
            String[] headerKey = {""};
            String[] headerValue = {""};
            manager.getResponsePOST(mActivity, headerKey, headerValue, new InternetManager.ResponseListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void responseSuccess(String response) {
                    System.out.println("07122015: AppLaunch Response:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);


                    } catch (Exception e) {
                        System.out.println("09122015: Exception e" + e.toString());
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    System.out.println("09122015: AppLaunch Response:" + failureResponse);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // The row count comes from the labels alone. menuIcons must be at least as long or
        // onBindViewHolder throws ArrayIndexOutOfBoundsException.
        return mGridLabels.length;
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding only updates them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout listView1;
        ImageView imgIcon,imgarrow;
        TextView txtLabel ;
        RelativeLayout pushtoggle,buttonswitch;

        /**
         * Holds this row's view of the online state. It is set on bind and flipped on tap, while
         * the preference is the copy that outlives the view.
         */
        boolean checkedSwithFlag;
        Drawable BgDrawable;

        public ViewHolder(View itemView) {
            super(itemView);
            pushtoggle=(RelativeLayout) itemView.findViewById(R.id.toggle);
            buttonswitch=(RelativeLayout) itemView.findViewById(R.id.buttonswitch);
            // Keeps the original background object, so each tint changes it and then sets that
            // same object back on the toggle.
            BgDrawable=pushtoggle.getBackground();
            txtLabel = (TextView)itemView.findViewById(R.id.txtLabel);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            imgarrow = (ImageView) itemView.findViewById(R.id.imgarrow);
            listView1 = (RelativeLayout) itemView.findViewById(R.id.listView1);
        }
    }
}
