package com.dormetia.edoc.activities.quickblox.chatHistory;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.quickblox.chatHistory.Hmodels.ChatHistoryModel;
import com.dormetia.edoc.manager.PrefernceManager;
import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's chat dialogs, either from the cached JSON in preferences or from QuickBlox.
 * Views and the adapter are static so the static callbacks can reach them; each onCreateView
 * replaces them, and the last inflated view is the one updated.
 */
public class chatHistoryFragment extends Fragment {

    static RelativeLayout emptyview;
    static Activity mActivity;
    static ProgressBar pgrloading;
    static RecyclerView recyclerView;
    View view;
    TextView textView;
    ImageView imageView;
    static String[] fallbackColors;
    static MyChatHistoryRecyclerViewAdapter myAdapt;
    static SwipeRefreshLayout swipeMessage;
    static LinearLayout restoring_lay;

    public chatHistoryFragment() {
    }

    /**
     * The activity goes into a static field shared by every instance of this fragment.
     */
    public chatHistoryFragment(Activity mActivity) {
        chatHistoryFragment.mActivity = mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the system recreates the fragment, the static field still holds the old activity
        // (or nothing after a process restart).
        mActivity = getActivity();
        view = inflater.inflate(R.layout.fragment_chathistory_list, container, false);

        emptyview = (RelativeLayout) view.findViewById(R.id.emptyview);
        pgrloading = (ProgressBar) view.findViewById(R.id.pgrloading);
        recyclerView = (RecyclerView) view.findViewById(R.id.listR);
        textView = (TextView) view.findViewById(R.id.header);
        imageView = (ImageView) view.findViewById(R.id.imgview);
        swipeMessage = view.findViewById(R.id.swipeMessage);
        restoring_lay = view.findViewById(R.id.restoring_lay);
        textView.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        imageView.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        // Opening the list clears all of the app's notifications, not just chat ones.
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        swipeMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadChatDialogues();
                Log.e("chat 9*******", String.valueOf(swipeMessage.isRefreshing()));
            }
        });

        // These are fallback colors for users without a website value. A new random pick is made
        // on each load, so a user's color can differ between loads.
        fallbackColors = new String[]{
                "#00796B", "#512DA8",
                "#0097A7", "#1976D2",
                "#455A64", "#5D4037",
                "#616161", "#689F38", "#9E9D24", "#C62828"};

        String chat_pref = PrefernceManager.get_chat_history(mActivity);

        // A QBID of "first_login" only shows the empty view. Otherwise, a cached value of "reload"
        // only shows the restoring layout, "empty" triggers a network load, and any other value is
        // parsed as a cached JSON array.
        if (!PrefernceManager.getaData(mActivity, "QBID").equals("first_login")) {
            if (chat_pref.equals("reload")) {
                restoring_lay.setVisibility(View.VISIBLE);
            } else if (chat_pref.equals("empty")) {
                LoadChatDialogues();
            } else {
                restoring_lay.setVisibility(View.GONE);
                ArrayList<ChatHistoryModel> chatHistoryModel = new ArrayList<>();
                Log.e("chat pref", chat_pref);
                fetchDataFromPref(chat_pref, chatHistoryModel);
            }
        } else {
            restoring_lay.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Invalid JSON is only logged, and an empty array binds nothing. The HashSet pass removes rows
     * that ChatHistoryModel's equality treats as the same, and it does not keep the stored order.
     */
    private static void fetchDataFromPref(String chat_pref, ArrayList<ChatHistoryModel> chatHistoryModels) {
        ArrayList<ChatHistoryModel> chatHistoryModels1 = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(chat_pref);
            if (jsonArray.length() != 0) {
                pgrloading.setVisibility(View.GONE);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ChatHistoryModel chatHistoryModel1 = getChatPref(jsonObject);
                    chatHistoryModels1.add(chatHistoryModel1);
                }

                HashSet<ChatHistoryModel> hashSet = new HashSet<>();
                hashSet.addAll(chatHistoryModels1);
                chatHistoryModels1.clear();
                chatHistoryModels1.addAll(hashSet);
                myAdapt = new MyChatHistoryRecyclerViewAdapter(mActivity, chatHistoryModels1);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(myAdapt);
                myAdapt.notifyDataSetChanged();
                swipeMessage.setRefreshing(false);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("chatPrefException", e.toString());
        }
    }

    /**
     * optString returns "" for missing keys, so the adapter's equals checks never see null from
     * cached rows.
     */
    public static ChatHistoryModel getChatPref(JSONObject jsonObject) {

        ChatHistoryModel chatHistoryModel = new ChatHistoryModel();

        chatHistoryModel.setChatName(jsonObject.optString("ChatName"));
        chatHistoryModel.setLastMessage(jsonObject.optString("LastMessage"));
        chatHistoryModel.setDialogueID(jsonObject.optString("DialogueID"));
        chatHistoryModel.setReadStatus(jsonObject.optString("ReadStatus"));
        chatHistoryModel.setPhotostatus(jsonObject.optString("photostatus"));
        chatHistoryModel.setDatesend(jsonObject.optString("datesend"));
        chatHistoryModel.setImgStatus(jsonObject.optString("ImgStatus"));
        chatHistoryModel.setColors(jsonObject.optString("colors"));
        chatHistoryModel.setChatcount(jsonObject.optString("Chatcount"));

        return chatHistoryModel;
    }


    /**
     * Fetches at most 100 dialogs. Each occupant other than the current user starts its own
     * getMessageStatus call, so a dialog with two other occupants adds two rows' worth of
     * requests.
     */
    private static void LoadChatDialogues() {

        QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
        customObjectRequestBuilder.setLimit(100);

        QBRestChatService.getChatDialogs(null, customObjectRequestBuilder).
                performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {

                    @Override
                    public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {
                        Log.e("dialogue qbChatDialogs", String.valueOf(qbChatDialogs));

                        if (qbChatDialogs.isEmpty()) {
                            Log.e("dialogue not exist 3434", "true");
                            emptyview.setVisibility(View.VISIBLE);
                            pgrloading.setVisibility(View.GONE);
                            restoring_lay.setVisibility(View.GONE);
                        } else {

                            emptyview.setVisibility(View.GONE);
                            restoring_lay.setVisibility(View.GONE);

                            // The progress bar is hidden once the loop has passed the last dialog,
                            // before any of the asynchronous row requests have answered.
                            int i = 0, size = qbChatDialogs.size();
                            ArrayList<ChatHistoryModel> chatHistoryModels = new ArrayList<>();

                            for (QBChatDialog qbChatDialog : qbChatDialogs) {

                                List<Integer> occupant = qbChatDialog.getOccupants();
                                i++;

                                for (Integer userId : occupant) {
                                    String userId1 = String.valueOf(userId);
                                    Log.e("id is", PrefernceManager.getaData(mActivity, "QBID") + "---" + userId1);
                                    // load details for every occupant other than the current user
                                    if (!userId1.equals(PrefernceManager.getaData(mActivity, "QBID"))) {
                                        getMessageStatus(qbChatDialog, userId, chatHistoryModels);
                                    }
                                }

                                if (size == i) {
                                    pgrloading.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        emptyview.setVisibility(View.VISIBLE);
                        Log.e("dialogue list error", e.toString());
                        pgrloading.setVisibility(View.GONE);
                        restoring_lay.setVisibility(View.GONE);
                    }
                });
    }


    private static ChatHistoryModel setDataForControl(QBChatDialog qbChatDialogs, String messgstatus, String photostatus, String datesend, String url, String imgStatus) {
        ChatHistoryModel chatHistoryModels = new ChatHistoryModel();
        chatHistoryModels.setChatName(qbChatDialogs.getName());
        chatHistoryModels.setLastMessage(qbChatDialogs.getLastMessage());
        chatHistoryModels.setDialogueID(qbChatDialogs.getDialogId());
        chatHistoryModels.setReadStatus(messgstatus);
        chatHistoryModels.setPhotostatus(photostatus);
        chatHistoryModels.setDatesend(datesend);
        chatHistoryModels.setImgStatus(imgStatus);
        chatHistoryModels.setColors(url);
        chatHistoryModels.setChatcount(String.valueOf(qbChatDialogs.getUnreadMessageCount()));

        return chatHistoryModels;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }


    /**
     * Starts two independent requests: one for the newest message and one for the other user. The
     * row is built in the user callback from whatever status and date the message callback has set
     * by then. If the message callback answers later, it sets its status and date on that row.
     */
    public static void getMessageStatus(QBChatDialog qbChatDialogs, int userid, ArrayList<ChatHistoryModel> chatHistoryModels) {

        final String[] status = {"null"};
        final String[] photostatus = {"null"};
        final String[] imageUrl = new String[1];
        final String[] imgStatus = new String[1];
        final String[] datesend = new String[1];
        final ChatHistoryModel[] row = new ChatHistoryModel[1];

        QBMessageGetBuilder qbMessageGetBuilder = new QBMessageGetBuilder();

        // Fetches only the newest message, without marking it as read.
        qbMessageGetBuilder.sortDesc("date_sent");
        qbMessageGetBuilder.markAsRead(false);
        qbMessageGetBuilder.setLimit(1);

        QBRestChatService.getDialogMessages(qbChatDialogs, qbMessageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {

            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                Log.e("array file", String.valueOf(qbChatMessages));
                try {
                    for (QBChatMessage qbChatMessage : qbChatMessages) {
                        System.out.println("array file" + qbChatMessage + "3030");
                        String readId = "0";
                        Collection<Integer> readIds = qbChatMessage.getReadIds();
                        Collection<Integer> deliveredId = qbChatMessage.getDeliveredIds();
                        readId = String.valueOf(qbChatMessage.getProperty("read"));

                        String chatmessage = qbChatMessage.getBody();
                        Log.e("chat file", readIds + "--" + deliveredId + "--" + readId);
                        datesend[0] = String.valueOf(qbChatMessage.getProperty("updated_at"));

                        // Messages from the other side are marked "rec", which shows no tick in
                        // the adapter.
                        if (!String.valueOf(qbChatMessage.getSenderId()).equals(String.valueOf(QBChatService.getInstance().getUser().getId()))) {
                            Log.e("1", status[0]);
                            status[0] = "rec";

                        } else {
                            // A missing "read" property becomes the text "null", not "0". For
                            // example, readIds {a,b} with deliveredIds {a} gives "delivered", both
                            // lists at size 2 give "read", and three readers fall back to "sent".
                            if (readId.equals("0")) {
                                status[0] = "sent";
                                Log.e("3", status[0]);
                            } else if (readIds.size() > 1 && deliveredId.size() <= 1) {
                                status[0] = "delivered";
                            } else if (readIds.size() == 2 && deliveredId.size() == 2) {
                                status[0] = "read";
                            } else {
                                status[0] = "sent";
                                Log.e("2", status[0]);
                            }
                            Log.e("4", status[0]);
                        }
                    }

                } catch (Exception e) {
                    Log.e("exception 1", e.toString());
                }
                // The user lookup answered first, so its row is given the status and date now.
                if (row[0] != null) {
                    row[0].setReadStatus(status[0]);
                    row[0].setDatesend(datesend[0]);
                    PrefernceManager.save_chat_history(mActivity, new Gson().toJson(chatHistoryModels));
                    myAdapt.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("exception 2", e.toString());
            }
        });


        // Requests one page holding one user, the occupant passed in.
        QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
        requestBuilder.setPage(1);
        requestBuilder.setPerPage(1);

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(userid);
        Log.e("userid", String.valueOf(userid));

        QBUsers.getUsersByIDs(ids, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                Log.e("userlist", String.valueOf(users));
                for (QBUser qbUser : users) {
                    if (!TextUtils.isEmpty(qbUser.getWebsite())) {
                        Log.e("website", qbUser.getWebsite());
                        imageUrl[0] = qbUser.getWebsite();
                        imgStatus[0] = "true";
                    } else {
                        imageUrl[0] = fallbackColors[new Random().nextInt(fallbackColors.length)];
                        imgStatus[0] = "false";
                    }
                    try {
                        // A row counts as a photo only when the last message is the upload text
                        // and the user has a picture. A null last message throws here and is
                        // recorded as "no data".
                        if (qbChatDialogs.getLastMessage().equalsIgnoreCase("user uploaded image") && imgStatus[0].equals("true")) {
                            photostatus[0] = "photo";
                        } else if (qbChatDialogs.getLastMessage().equals("null")) {
                            photostatus[0] = "no data";
                        }
                    } catch (Exception e) {
                        Log.e("imageException", e.toString());
                        photostatus[0] = "no data";
                    }

                    // After each row is added, the shared list is deduplicated (which reorders
                    // it), saved as JSON for the cached path, and redrawn.
                    row[0] = setDataForControl(qbChatDialogs, status[0], photostatus[0], datesend[0], imageUrl[0], imgStatus[0]);
                    chatHistoryModels.add(row[0]);
                    HashSet<ChatHistoryModel> hashSet = new HashSet<>();
                    hashSet.addAll(chatHistoryModels);
                    chatHistoryModels.clear();
                    chatHistoryModels.addAll(hashSet);
                    String json = new Gson().toJson(chatHistoryModels);
                    PrefernceManager.save_chat_history(mActivity, json);
                    myAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(QBResponseException errors) {
                Log.e("userlistExcep", String.valueOf(errors));
                // On failure no row is added, so this occupant's dialog does not appear.
                imageUrl[0] = fallbackColors[new Random().nextInt(fallbackColors.length)];
                imgStatus[0] = "false";
            }
        });


        // This runs before either callback has answered. Each call installs a new adapter over the
        // same shared list, and rows added later show up through the notify in the user callback.
        myAdapt = new MyChatHistoryRecyclerViewAdapter(mActivity, chatHistoryModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(myAdapt);
        myAdapt.notifyDataSetChanged();
        swipeMessage.setRefreshing(false);

    }


    /**
     * The position must be valid in the list passed in. The zeroed count is saved so the cached
     * JSON path also shows no badge.
     */
    public static void onEvent(int position, String dialogueID, ArrayList<ChatHistoryModel> qbChatDialogs) {
        qbChatDialogs.get(position).setChatcount("0");
        myAdapt.notifyItemChanged(position);

        String json = new Gson().toJson(qbChatDialogs);
        PrefernceManager.save_chat_history(mActivity, json);

        myAdapt.notifyItemChanged(position);
    }



}
