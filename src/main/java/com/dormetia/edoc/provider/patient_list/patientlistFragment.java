/*
 * Shows the patients of the doctor whose id is saved in preferences, fetched from the server in
 * pages by search text and offset. The initial load, each search and each swipe refresh request
 * offset 0 and replace the list; the Load more label requests the offset held in flag and appends
 * to the list. Responses come back through an InternetManager listener and are tagged with
 * requestSeq, so only the newest one is applied. Each applied response is regrouped by online
 * status and shown through a newly built MypatientlistRecyclerViewAdapter. initialiseUI must run
 * before any request, because the callbacks use the views and list it creates.
 */
package com.dormetia.edoc.provider.patient_list;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.patient_list.model.PatientsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class patientlistFragment extends Fragment {
    View mView;
    PatientsModel patientModel;
    /**
     * The offset for the next Load more request. After each applied response it becomes the number
     * of patients now in the list, e.g. 20 after one full page and 40 after a second full page is
     * appended.
     */
    private int flag = 0;
    /**
     * Incremented by every request; a response whose captured number no longer matches is dropped,
     * so an older search that answers late cannot overwrite a newer one.
     */
    private int requestSeq = 0;
    private MypatientlistRecyclerViewAdapter mspecialAdapter;
    private Activity mActivity;
    private RecyclerView lstMenus;
    private TextView txtLoadMore;
    private ImageView imgSearch;
    private EditText edtSearch;
    /**
     * The last query sent by a search action; refresh and Load more reuse it, so paging stays
     * within the same search.
     */
    private String searchText = "";
    ArrayList<PatientsModel> patientsModelArrayList;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    SwipeRefreshLayout swipe_refresh_layout;
    String  mode,newString;

    public patientlistFragment() {
    }

    public patientlistFragment(Activity mActivity) {
        this.mActivity = mActivity;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the host Activity when the no-argument constructor was used, since every
        // later request, toast and adapter needs a non-null Activity.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        mView = inflater.inflate(R.layout.fragment_patientlist_list, container, false);
        initialiseUI();
        if (Utils.checkInternetConnection(mActivity)) {
            getSearchApi(searchText, 0);
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

        return mView;
    }

    private void initialiseUI() {

        lstMenus = mView.findViewById(R.id.lstMenus);
        imgSearch = mView.findViewById(R.id.imgSearch);
        edtSearch = mView.findViewById(R.id.searchView);
        txtLoadMore = mView.findViewById(R.id.txtLoadMore);
        swipe_refresh_layout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                      @Override
                                                      public void onRefresh() {
                                                          if (Utils.checkInternetConnection(mActivity)) {
                                                              getSearchApi(searchText, 0);
                                                          } else {
                                                              Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                                                              // No request runs without a network, so the spinner
                                                              // is stopped here; otherwise setAdaper or
                                                              // responseFailure stops it.
                                                              swipe_refresh_layout.setRefreshing(false);
                                                          }
                                                      }

                                                  }
        );
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    getSearchApi(searchText, flag);
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
        // Created here so the list already exists when the first response is handled and passed to
        // setAdaper.
        patientsModelArrayList = new ArrayList<>();
        edtSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change starts a new search at offset 0, so each keystroke sends one
            // request; the requestSeq check keeps only the newest result.
            public void afterTextChanged(Editable s) {
                if (Utils.checkInternetConnection(mActivity)) {
                    searchText = edtSearch.getText().toString();
                    getSearchApi(searchText, 0);

                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    searchText = edtSearch.getText().toString();
                    getSearchApi(searchText, 0);
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });


    }

    /**
     * Builds the query from the saved doctor id, the count offset and the Uri-encoded search text,
     * so spaces or an & in the search stay inside the Search parameter.
     */
    public void getSearchApi(final String search, final int count) {
        InternetManager service = new InternetManager("https://api.example/api/DoctorLogin/PatientList?DoctorId=" + PrefernceManager.getSignUpDoctorId(mActivity) + "&count=" + count + "&Search=" + Uri.encode(search));
        final int seq = ++requestSeq;
        InternetManager.ResponseListener listener = new InternetManager.ResponseListener() {
            public void responseSuccess(String response) {
                // Example: typing "ab" issues requests 1 and 2; if request 1 answers after request
                // 2 was sent, seq is 1 while requestSeq is 2, and the response is ignored.
                if (seq != requestSeq) {
                    return;
                }
                System.out.println("11012016:getSearchListApi:Response:" + response);
                // An offset of 0 means a new search or a refresh, so the list is replaced; a
                // non-zero offset keeps the list and appends the next page.
                if (count == 0) {

                    patientsModelArrayList = new ArrayList<PatientsModel>();
                }
                try {
                    JSONArray jArray = new JSONArray(response);
                    if (jArray.length() > 0) {
                        // Load more is shown only when this page holds at least 20 entries; a
                        // shorter page hides it.
                        if (jArray.length() >= 20) {
                            txtLoadMore.setVisibility(View.VISIBLE);

                        } else {
                            txtLoadMore.setVisibility(View.GONE);

                        }
                        // online patients first, then those with any other status, offline last
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            if (jsonObject.optString("onlinestatus").equalsIgnoreCase("online")) {
                                patientsModelArrayList.add(getModelValues(jsonObject));
                            }
                        }
                        // The three passes keep server order within each group. For example,
                        // entries with statuses offline A, online B, busy C and online D become B,
                        // D, C, A. The grouping applies per page, so an appended page is not
                        // merged into the groups of earlier pages.
                        for (int i1 = 0; i1 < jArray.length(); i1++) {
                            JSONObject jsonObject1 = jArray.getJSONObject(i1);
                            if (jsonObject1.optString("onlinestatus").equalsIgnoreCase("online")) {

                            } else if (jsonObject1.optString("onlinestatus").equalsIgnoreCase("offline")) {

                            } else {
                                patientsModelArrayList.add(getModelValues(jsonObject1));
                            }
                        }
                        for (int i2 = 0; i2 < jArray.length(); i2++) {
                            JSONObject jsonObject2 = jArray.getJSONObject(i2);
                            if (jsonObject2.optString("onlinestatus").equalsIgnoreCase("offline")) {
                                patientsModelArrayList.add(getModelValues(jsonObject2));
                            }
                        }
                        flag = patientsModelArrayList.size();
                        System.out.println("25082016 Size:" + patientsModelArrayList.size());
                        setAdaper();
                    } else {
                        // An empty page still rebuilds the adapter, which clears the rows after a
                        // reset, lets setAdaper hide Load more and closes the keyboard.
                        setAdaper();
                        Utils.hideKeyBoard(mActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdaper();
                    Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg));

                }
            }

            // A failed request only stops the refresh spinner; the list and the Load more state
            // stay as they were.
            public void responseFailure(String failureMsg) {
                swipe_refresh_layout.setRefreshing(false);

            }
        };
        service.getResponse(mActivity, listener);
    }

    /**
     * Maps one JSON entry to a new PatientsModel; optString returns an empty string for a missing
     * key, so absent fields show as blank rather than null.
     */
    private PatientsModel getModelValues(JSONObject jsonObject) {

        patientModel = new PatientsModel();
        patientModel.setmPatientFirstName(jsonObject.optString("FirstName"));
        patientModel.setmPatientSecondName(jsonObject.optString("LastName"));
        patientModel.setmPatientImage(jsonObject.optString("Image"));
        patientModel.setmPatientRecordNumber(jsonObject.optString("PatientRecordNumber"));
        patientModel.setmPatientRecordID(jsonObject.optString("PatientRecordId"));
        patientModel.setmPatientDOB(jsonObject.optString("DateOfBirth"));
        patientModel.setMailid(jsonObject.optString("EmailId"));
        patientModel.setGender(jsonObject.optString("Gender"));
        patientModel.setOnlineStatus(jsonObject.optString("onlinestatus"));

        return patientModel;
    }

    /**
     * Gives the RecyclerView a new layout manager and a new adapter over the current list each
     * time, instead of updating the existing adapter, and then stops the spinner of the request
     * that just finished.
     */
    private void setAdaper() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        lstMenus.setLayoutManager(linearLayoutManager);
        mspecialAdapter = new MypatientlistRecyclerViewAdapter(mActivity, patientsModelArrayList, mode);
        lstMenus.setAdapter(mspecialAdapter);
        mspecialAdapter.notifyDataSetChanged();
        // An empty list hides Load more whatever the page-size check set earlier.
        if (patientsModelArrayList.isEmpty()) {
            txtLoadMore.setVisibility(View.GONE);
        }
        swipe_refresh_layout.setRefreshing(false);
    }

}
