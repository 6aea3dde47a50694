/*
 * Renders chat messages in a list, choosing the row layout by whether the message is the user's
 * own. A placeholder message shows a loading indicator in place of text. Rows are reused through a
 * ViewHolder kept in the view's tag. The newest row gets a push-down animation, and for the user's
 * own message InfermedicaQuastionActivity.animationGrid() is also called. The placeholder row
 * hides InfermedicaQuastionActivity.relTags, a static field that must be assigned before such a
 * row is drawn.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<ChatMessage> {
    private List<ChatMessage> messages;
    private Activity activity;
    private int lastPosition;
    private String falg = "0";

    public MessageAdapter(Activity context, int resource, List<ChatMessage> items) {
        super(context, resource, items);
        activity = context;
        this.messages = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types, one per sender. ListView only reuses a row for a position
        // with the same type.
        return getItem(position).isMine() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        ChatMessage item = getItem(position);
        int viewType = getItemViewType(position);
        // Own messages use item_chat_left and others use item_chat_right. getItemViewType splits
        // on the same flag, so a recycled convertView always has the layout this branch would
        // inflate. Its tagged holder can therefore be reused as it is.
        int layoutResource = item.isMine() ? R.layout.item_chat_left
                : R.layout.item_chat_right;


        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(layoutResource, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // "012##" marks the typing placeholder
        if (item.getContent().equals("012##")) {
            // The text and the indicator have their visibility set in every branch, since a
            // recycled row may last have shown the other state.
            holder.msg.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            InfermedicaQuastionActivity.relTags.setVisibility(View.GONE);

        } else {
            if (item.isMine()) {
                holder.msg.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.msg.setText(item.getContent());

                // Only the last row, the newest message, animates: with 5 messages, only position
                // 4. Rebinding that row, for example when it scrolls back into view, sets the
                // animation again.
                if (position == getCount() - 1) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_down_in);
                    holder.lay1.setAnimation(animation);
                    lastPosition = position;


                    // List animation
                    InfermedicaQuastionActivity.animationGrid();
                }
            } else {
                holder.msg.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.msg.setText(item.getContent());

                if (position == getCount() - 1) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_down_in);
                    holder.lay1.setAnimation(animation);
                    lastPosition = position;
                }
            }

        }

        return convertView;
    }

    private class ViewHolder {
        private TextView msg;
        private RelativeLayout lay1;
        private AVLoadingIndicatorView progressBar;

        public ViewHolder(View v) {
            msg = v.findViewById(R.id.txt_msg);
            lay1 = v.findViewById(R.id.lay1);
            progressBar = v.findViewById(R.id.webview1);
        }
    }
}
