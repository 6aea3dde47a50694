/*
 * Binds a fixed account menu into a RecyclerView, with one row per entry in two parallel arrays of
 * labels and icon resources. Tapping rows 0 and 2 to 5 opens a matching screen. Row 1 instead
 * shows a custom on/off switch made from a RelativeLayout. Its knob is pinned to the start or end
 * edge, and its background is tinted pale grey or the app colour. The switch state is stored in
 * PrefernceManager and mirrored in each holder's checkedFlag, which is loaded on bind and flipped
 * and saved again on each tap.
 */
package com.dormetia.edoc.adapters;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.PharmacyActivity;
import com.dormetia.edoc.activities.common.ContactUsActivity;
import com.dormetia.edoc.activities.family.FamilyMeberListActivity;
import com.dormetia.edoc.activities.fingerprint.FingerPrintAuthenticationActivity;
import com.dormetia.edoc.activities.myprofile.ProfileViewEditOnly;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Activity mContext;
    private String[] mGridLabels;
    private int[] menuIcons;
    /**
     * Parsed once in the constructor from the saved colour string; Color.parseColor throws
     * IllegalArgumentException for text it cannot read, so such a value stops the adapter from
     * being built.
     */
    int AppMainColor;

    public AccountAdapter(Activity mContext, String[] mGridLabels, int[] MenuIcons) {
        super();
        this.mContext = mContext;
        this.mGridLabels = mGridLabels;
        this.menuIcons = MenuIcons;
        mInflater = mContext.getLayoutInflater();

        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mContext));
    }


    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent
            , int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_simple_listcell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // For Arabic the arrow is flipped on both axes, which turns it half a turn; every other
        // language resets both scales to 1, because a recycled holder may still carry the flip
        // from an earlier bind.
        if (PrefernceManager.getLanguage(mContext).equals("ar")) {
            holder.imgarrow.setScaleX(-1);
            holder.imgarrow.setScaleY(-1);
        } else {
            holder.imgarrow.setScaleX(1);
            holder.imgarrow.setScaleY(1);
        }
        holder.imgIcon.setVisibility(View.VISIBLE);
        holder.txtLabel.setText(mGridLabels[position]);
        holder.imgIcon.setImageResource(menuIcons[position]);
        // Only the last row loses its divider, and that index comes from the label array, while
        // getItemCount counts icons, so both arrays must have the same length.
        if (position == mGridLabels.length - 1) {
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
        }

        // Row 1 holds the notification switch
        if (position == 1) {
            // The toggle needs a LayoutTransition from its layout, or getLayoutTransition returns
            // null and this line throws; enabling CHANGING animates the knob when its layout
            // params are swapped.
            holder.toggle.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            holder.toggle.setVisibility(View.VISIBLE);
            holder.checkedFlag = PrefernceManager.getNotificationSwitchState(mContext);
            boolean s = PrefernceManager.getNotificationSwitchState(mContext);
            Log.e("Notification", String.valueOf(holder.checkedFlag));
            // On: the knob is 27 by 20 dp, centred vertically, pinned to the end edge with 2 dp
            // margins, and tinted with the app colour. Off: it is pinned to the start edge and
            // tinted pale grey. The click handler below rebuilds the same two layouts, so a change
            // to one of them must be made in all four places.
            if (s) {
                RelativeLayout.LayoutParams param_force_help = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                param_force_help.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                param_force_help.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                param_force_help.leftMargin = Utils.dpToPx(2);
                param_force_help.rightMargin = Utils.dpToPx(2);

                holder.buttonswitch.setLayoutParams(param_force_help);
                holder.BgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                holder.toggle.setBackground(holder.BgDrawable);

            } else {
                RelativeLayout.LayoutParams param_force_help = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                param_force_help.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                param_force_help.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                param_force_help.leftMargin = Utils.dpToPx(2);
                param_force_help.rightMargin = Utils.dpToPx(2);

                holder.buttonswitch.setLayoutParams(param_force_help);

                holder.BgDrawable.setColorFilter(mContext.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
                holder.toggle.setBackground(holder.BgDrawable);
            }

        } else {
            // Every other row hides the switch; a view that is GONE receives no taps, so the
            // listener attached below never fires for these rows.
            holder.toggle.setVisibility(View.GONE);
        }
        // Each tap flips checkedFlag, saves it to preferences at once and redraws the switch for
        // the new state, so the stored value and the drawn knob never disagree after a tap.
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkedFlag == false) {
                    holder.checkedFlag = true;
                    PrefernceManager.saveNotificationSwitchState(mContext, holder.checkedFlag);
                    RelativeLayout.LayoutParams param_force_help = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                    param_force_help.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    param_force_help.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    param_force_help.leftMargin = Utils.dpToPx(2);
                    param_force_help.rightMargin = Utils.dpToPx(2);
                    holder.buttonswitch.setLayoutParams(param_force_help);
                    holder.BgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                    holder.toggle.setBackground(holder.BgDrawable);
                } else if (holder.checkedFlag == true) {
                    holder.checkedFlag = false;
                    PrefernceManager.saveNotificationSwitchState(mContext, holder.checkedFlag);
                    RelativeLayout.LayoutParams param_force_help = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
                    param_force_help.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    param_force_help.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                    param_force_help.leftMargin = Utils.dpToPx(2);
                    param_force_help.rightMargin = Utils.dpToPx(2);

                    holder.buttonswitch.setLayoutParams(param_force_help);
                    holder.BgDrawable.setColorFilter(mContext.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
                    holder.toggle.setBackground(holder.BgDrawable);

                }
            }
        });


        // Taps go by the bound position: 0 opens the profile, 2 the family list, 3 the pharmacy, 4
        // fingerprint authentication and 5 contact. A tap on row 1 outside its switch does
        // nothing, and any position above 5 is ignored.
        holder.listView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    Intent i = new Intent(mContext, ProfileViewEditOnly.class);
                    mContext.startActivity(i);
                } else if (position == 1) {
                } else if (position == 2) {
                    Intent intent = new Intent(mContext, FamilyMeberListActivity.class);
                    mContext.startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(mContext, PharmacyActivity.class);
                    mContext.startActivity(intent);
                }
                else if (position == 4) {
                    Intent intent = new Intent(mContext, FingerPrintAuthenticationActivity.class);
                    mContext.startActivity(intent);
                }else if (position == 5) {
                    Intent intent = new Intent(mContext, ContactUsActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count comes from the icon array, while onBindViewHolder also indexes the label
        // array by the same position, so the labels must be at least as many or binding throws.
        return menuIcons.length;
    }

    /**
     * Holds the row's views and, for the switch row, the on/off flag that the click listener
     * flips.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtLabel;
        ImageView imgIcon, imgarrow;
        /**
         * False in every new holder; only row 1 loads it from preferences during bind.
         */
        boolean checkedFlag;
        RelativeLayout buttonswitch;
        RelativeLayout listView1;
        Drawable BgDrawable;
        RelativeLayout toggle;
        View view2;

        public ViewHolder(View itemView) {
            super(itemView);
            txtLabel = (TextView) itemView.findViewById(R.id.txtLabel);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            view2 = (View) itemView.findViewById(R.id.view2);
            imgarrow = (ImageView) itemView.findViewById(R.id.imgarrow);
            listView1 = (RelativeLayout) itemView.findViewById(R.id.listView1);
            toggle = (RelativeLayout) itemView.findViewById(R.id.toggle);
            buttonswitch = itemView.findViewById(R.id.buttonswitch);
            // The toggle's own background object is kept so that each bind can tint it and set it
            // back; a layout without a background would leave this null and make the first tint
            // throw.
            BgDrawable = toggle.getBackground();
        }
    }
}
