/*
 * Shows the chat list for the user id stored in preferences, requested with the user type Patient.
 * When the view is created, it sends one request, turns each entry of the response into a
 * HistoryModel, and hands the finished list to MychatDialogesRecyclerViewAdapter. The Activity
 * comes from the constructor or, failing that, from the host in onCreateView. Every later step
 * uses it: the preference lookup, the network call, the layout manager and the adapter.
 * recyclerView is assigned before the request starts, because the success callback attaches the
 * adapter to it.
 */
package com.dormetia.edoc.activities.OfflineChat.historylist;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.OfflineChat.historylist.model.HistoryModel;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatHistoryFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Replaced by a new empty list on each fetch, and the adapter receives this same list object.
     */
    ArrayList<HistoryModel> ChatViewModelsArray;
    /**
     * Stays null when the no-argument constructor is used, until onCreateView fills it from the
     * host.
     */
    Activity mActivity;

    public ChatHistoryFragment() {
    }

    public ChatHistoryFragment(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The framework recreates fragments through the empty constructor, which leaves this null,
        // so the host activity is used instead.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_chat_history_list, container, false);

        // Must be assigned before fetchChatData, since the success callback sets the layout
        // manager and adapter on it.
        recyclerView = (RecyclerView) view.findViewById(R.id.listR);
        fetchChatData();
        return view;
    }

    private void fetchChatData() {
        ChatViewModelsArray = new ArrayList<>();
        // Query parameters: userId comes from preferences, UserType is fixed to Patient, and
        // addUserId is left empty.
        String historyUrl = "https://chat-api.example/api/Messages/GetChatInitialList?userId=" + PrefernceManager.getSignUpUserId(mActivity) + "&UserType=Patient&addUserId=";

        InternetManager manager = new InternetManager(historyUrl);
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {

                System.out.println("Response:*******" + successResponse);

                try {
                    // The "result" field holds the payload as a JSON-encoded string
                    JSONObject mainObj = new JSONObject(successResponse);
                    String result = mainObj.getString("result");
                    Log.e("result : ", result);
                    // The payload is parsed a second time. The string becomes an object whose
                    // chatViewModels field is itself a string holding a JSON array.
                    JSONObject resultObject = new JSONObject(result);
                    JSONArray userModelArray = new JSONArray(resultObject.getString("chatViewModels"));
                    // An empty array skips the whole block, so no layout manager or adapter is set
                    // and the list stays blank.
                    if (!(userModelArray.length() == 0)) {
                        for (int i = 0; i < userModelArray.length(); i++) {
                            JSONObject mObj = userModelArray.getJSONObject(i);
                            ChatViewModelsArray.add(getModelValues(mObj));
                        }
                        // Runs only after every entry has parsed. If getJSONObject throws on entry
                        // 3 of 5, the catch runs and nothing is shown, even though entries 0 to 2
                        // were already added to the list.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        MychatDialogesRecyclerViewAdapter chatRecyclerViewAdapter = new MychatDialogesRecyclerViewAdapter(mActivity, ChatViewModelsArray);
                        recyclerView.setAdapter(chatRecyclerViewAdapter);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing result or chatViewModels key, is only
                    // logged and leaves the view without an adapter.
                    Log.v("error", e.toString());
                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                // A failed request is only logged, and the list stays empty.
                Log.v("failureResponse", failureResponse);

            }
        });
    }


    /**
     * Copies one entry into a new HistoryModel. optString yields an empty string for a missing
     * key, so absent fields arrive as "" and do not throw.
     */
    private HistoryModel getModelValues(JSONObject mObj) {
        HistoryModel model = new HistoryModel();
        model.setFromUserId(mObj.optString("FromUserId"));
        model.setFromUserType(mObj.optString("FromUserType"));
        model.setFromUserName(mObj.optString("FromUserName"));
        model.setToUserImage(mObj.optString("ToUserImage"));
        model.setFromUserImage(mObj.optString("FromUserImage"));
        model.setToUserId(mObj.optString("ToUserId"));
        model.setToUserType(mObj.optString("ToUserType"));
        model.setToUserName(mObj.optString("ToUserName"));
        model.setChatDialogId(mObj.optString("ChatDialogId"));
        model.setMessage(mObj.optString("Message"));
        model.setMessageStatus(mObj.optString("MessageStatus"));
        model.setMessageType(mObj.optString("MessageType"));
        model.setIsRead(mObj.optString("IsRead"));

        model.setDate(mObj.optString("Date"));
        model.setTimes(mObj.optString("Time"));
        model.setAttachment(mObj.optString("Attachment"));
        model.setAttachementType(mObj.optString("AttachementType"));
        model.setIsDeleted(mObj.optString("IsDeleted"));
        model.setChatlogid(mObj.optString("chatlogid"));
        model.setUnreadMsgCount(mObj.optString("UnreadMsgCount"));
        model.setInstantStatus(mObj.optString("InstantStatus"));
        model.setInstantStatusDate(mObj.optString("InstantStatusDate"));
        return model;
    }


}
