/*
 * Shows one shop product's details, fetched by the id passed in the launching intent. onCreate
 * reads the id, binds the views and header, then requests the product. A successful response is
 * parsed into productlistModel and imageArry, and setValues fills the views and attaches the
 * listeners that need the parsed data. Those listeners call the rating, wishlist and cart
 * endpoints with the stored user id, open the video and image screens, and change the banner.
 * imageflag is shared between the image loader and the share action, which attaches the banner
 * image only while a product image is shown.
 */
package com.dormetia.edoc.activities.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.activities.webviews.ShopVideo;
import com.dormetia.edoc.adapters.ProductHorizontalAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two constants interfaces, so their constants can be used by simple name.
 */
public class NewProductDetailActivty extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Held so the anonymous listeners and response callbacks can pass this activity as a Context.
     */
    private Activity mActivity;
    /**
     * Product id from the intent's "Id" extra; used in the detail URL and in rating requests.
     */
    private String mProductId;


    private EditText edtQty, edtInstitutions;
    TextView txtCode, txtDescription, txtPrice, txtPriceDisc, txtOffers, txtDescription1, txtName, txtName1, txtReadMore, brandname, txtDisountLabel, txtDisount;

    private HorizontalListView proList;
    ImageView bannerimg, allFav, imgMinus, imgPlus, btn_plus, btn_minus, allShare;
    RelativeLayout relVideo, relCart, relBrand, imgDiscountIcon;
    /**
     * Latest rating read from the bar, sent as text by addRatingAPI.
     */
    private float new_ratingvalue;
    /**
     * Rating parsed from the server's text, or 0 when that text is not a number.
     */
    private float curr_ratingValue;
    /**
     * Read-more state: "0" shows txtDescription, "1" shows txtDescription1.
     */
    String decFlag = "0";
    /**
     * Index of the thumbnail last shown in the banner; passed to the image screen so it opens at
     * that image.
     */
    public int galposition = 0;
    public String pos = "0";
    RatingBar ratingBar1;
    /**
     * Image paths from the response, joined to the image host prefix only when loaded. Filled by
     * parseJSON and shared with the thumbnail adapter and the image screen.
     */
    private ArrayList<String> imageArry;
    /**
     * Null until a successful response is parsed; setValues and shareViaKit read it.
     */
    private NewProductlistModel productlistModel;
    /**
     * "0" while the banner shows a loaded product image, "1" after a load error or when the
     * product has no images.
     */
    private String imageflag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetailsview);
        mActivity = this;

        // getIntentData runs first because getDetailApi builds its URL from mProductId.
        getIntentData();
        initialiseUI();
        setActionBar();

        // Created before the request, since parseJSON appends to this list rather than creating
        // it.
        imageArry = new ArrayList<>();

        // Without a connection only a toast is shown, and the views keep their layout defaults.
        if (Utils.checkInternetConnection(mActivity)) {
            getDetailApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }
    }


    /**
     * Requests the product for the current user. When the response's Success field is the text
     * "true", it parses the response and fills the screen.
     */
    public void getDetailApi() {
        InternetManager manager = new InternetManager("https://api.example/api/item/get/" + mProductId + "?userid=" + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the key is absent, and the catch below
                    // then drops the response.
                    String status = jsonObject.getString("Success");

                    if (status.equals("true")) {
                        // parseJSON must run before setValues, which reads productlistModel and
                        // imageArry.
                        parseJSON(result);
                        setValues();
                    } else {
                        // For any other Success value, the server's Response text is shown
                        // instead.
                        String message = jsonObject.getString("Response");
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    // Any exception from parsing or from filling the views ends here and is only
                    // printed.
                    System.out.println("412016   1" + e.toString());
                }
            }

            // A network failure is ignored, which leaves the screen unfilled.
            @Override
            public void responseFailure(String result) {

            }
        });
    }


    /**
     * Builds productlistModel from the Data object and appends each Images entry to imageArry.
     * optString gives an empty string for a missing key. In Android's org.json it gives the text
     * "null" for a JSON null, which is why setValues compares against "null".
     */
    public void parseJSON(String json) {
        try {
            JSONObject jsonRoot = new JSONObject(json);
            JSONObject productObj = jsonRoot.getJSONObject("Data");

            productlistModel = new NewProductlistModel();

            productlistModel.setmItemId(productObj.optString("ItemId"));
            productlistModel.setmName(productObj.optString("Name"));
            // Only the MRP is passed through Utils.priceRound; the other prices are stored as
            // sent.
            String mrp = Utils.priceRound(productObj.optString("MRP"));
            productlistModel.setmMRP(mrp);
            productlistModel.setmSellingPrice(productObj.optString("SellingPrice"));
            productlistModel.setmDiscountPercent(productObj.optString("DiscountPercent"));
            productlistModel.setmVideoUrl(productObj.optString("VideoUrl"));
            productlistModel.setmCode(productObj.optString("Code"));
            productlistModel.setmOverView(productObj.optString("OverView"));
            productlistModel.setmRating(productObj.optString("Rating"));
            productlistModel.setmCreatedBy(productObj.optString("CreatedBy"));

            productlistModel.setmDiscountedSellingPrice(productObj.optString("DiscountedSellingPrice"));
            productlistModel.setmInWishList(productObj.optString("InWishlist"));
            // replace removes every "null" substring, so a JSON null brand becomes an empty
            // string.
            productlistModel.setmBrand(productObj.optString("Brand").replace("null", ""));


            // getJSONArray throws when Images is missing; the catch then leaves the model filled
            // but no images added. parseJSON adds entries without clearing the list first.
            JSONArray jsonArry = productObj.getJSONArray("Images");
            for (int i = 0; i < jsonArry.length(); i++) {
                imageArry.add(jsonArry.get(i).toString());
            }


        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("412016   2" + e.toString());
        }
    }

    /**
     * Copies productlistModel into the views and attaches every listener that needs parsed data.
     * Assumes parseJSON has created the model and filled imageArry.
     */
    @SuppressLint("SetTextI18n")
    public void setValues() {
        txtName.setText(productlistModel.getmName());
        txtName1.setText(productlistModel.getmName());
        brandname.setText(productlistModel.getmBrand());

        // Hides the brand row when no brand text remains.
        if (productlistModel.getmBrand().equalsIgnoreCase("null") || productlistModel.getmBrand().isEmpty()) {
            relBrand.setVisibility(View.GONE);
        }

        // txtPrice shows the selling price struck through, and txtPriceDisc shows the discounted
        // price.
        txtPrice.setText("$" + productlistModel.getmSellingPrice());
        txtPriceDisc.setText("$" + productlistModel.getmDiscountedSellingPrice());
        txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount check is an exact text match on "0.0", and with no discount the
        // struck-through price is hidden. Otherwise ".0" is stripped, so "15.0" shows as " ( 15 %
        // Off )".
        if (productlistModel.getmDiscountPercent().equals("0.0")) {
            txtOffers.setText("   ");
            txtPrice.setVisibility(View.GONE);
        } else {
            txtOffers.setText(" ( " + productlistModel.getmDiscountPercent().replace(".0", "") + " % Off )");
        }
        // The same test drives the discount badge: "15.0" gives "15 %" with the icon shown, and
        // "0.0" hides both.
        if (productlistModel.getmDiscountPercent().equals("0.0")) {
            imgDiscountIcon.setVisibility(View.GONE);
            txtDisount.setVisibility(View.GONE);

        } else {

            txtDisount.setText(productlistModel.getmDiscountPercent().replace(".0", "") + " %");
            imgDiscountIcon.setVisibility(View.VISIBLE);

        }

        txtCode.setText(getResources().getString(R.string.productcode) + " " + productlistModel.getmCode());
        // Minus starts hidden, so the first quantity change has to be plus.
        btn_minus.setVisibility(View.GONE);
        // Quantity stays between 1 and 10
        btn_minus.setOnClickListener(new View.OnClickListener() {
            // Lowers the quantity by one, hides minus when the result is 1, and shows plus again.
            // For example, 2 becomes 1 and minus disappears.
            @Override
            public void onClick(View view) {
                // parseInt throws if the field holds no number, because edtQty is editable text,
                // so such a click is ignored.
                int value;
                try {
                    value = Integer.parseInt(edtQty.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                value = value - 1;
                edtQty.setText(String.valueOf(value));

                if (String.valueOf(value).equals("1")) {
                    btn_minus.setVisibility(View.GONE);

                }

                btn_plus.setVisibility(View.VISIBLE);
            }
        });


        // Raises the quantity by one, hides plus when the result is 10, and shows minus. For
        // example, 9 becomes 10 and plus disappears.
        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value;
                try {
                    value = Integer.parseInt(edtQty.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                value = value + 1;
                edtQty.setText(String.valueOf(value));

                if (String.valueOf(value).equals("10")) {
                    btn_plus.setVisibility(View.GONE);
                }
                btn_minus.setVisibility(View.VISIBLE);
            }
        });


        // Shows the offering party's name in edtInstitutions unless CreatedBy is the text "null"
        // in any letter case.
        if (!productlistModel.getmCreatedBy().equalsIgnoreCase("null")) {
            edtInstitutions.setVisibility(View.VISIBLE);
            edtInstitutions.setText(getResources().getString(R.string.offeredby) + " " + productlistModel.getmCreatedBy());
        } else {
            edtInstitutions.setVisibility(View.GONE);
        }

        // Read more appears only for overviews of 120 or more characters.
        if (productlistModel.getmOverView().length() >= 120){
            txtReadMore.setVisibility(View.VISIBLE);
        }else {
            txtReadMore.setVisibility(View.GONE);
        }

        txtReadMore.setPaintFlags(txtReadMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips decFlag and swaps which description view is visible. Both views
                // hold the same text, set below, and the label switches between read more and read
                // less.
                if (decFlag.equals("0")) {
                    decFlag = "1";
                    txtDescription1.setVisibility(View.VISIBLE);
                    txtDescription.setVisibility(View.GONE);
                    txtReadMore.setText(getString(R.string.read_less));
                } else {
                    decFlag = "0";
                    txtDescription.setVisibility(View.VISIBLE);
                    txtDescription1.setVisibility(View.GONE);
                    txtReadMore.setText(getString(R.string.read_more));
                }
            }
        });

        txtDescription.setText(productlistModel.getmOverView());
        // setLineSpacing(0, 1.5) adds no extra pixels and scales the line height by 1.5.
        txtDescription.setLineSpacing(0,(float) 1.5);
        txtDescription1.setText(productlistModel.getmOverView());
        txtDescription1.setLineSpacing(0,(float) 1.5);

        // The video row is hidden only when the stored URL is the text "null".
        if (productlistModel.getmVideoUrl().equalsIgnoreCase("null")) {
            relVideo.setVisibility(View.GONE);
        } else {
            relVideo.setVisibility(View.VISIBLE);
        }

        relVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ShopVideo with the product's video URL and a "0" title extra.
                Intent intent = new Intent(mActivity, ShopVideo.class);
                intent.putExtra("mTitle", "0");
                intent.putExtra("url", productlistModel.getmVideoUrl());
                mActivity.startActivity(intent);

            }
        });

        // The wishlist icon reflects InWishlist, and only the exact text "true" counts as listed.
        if (productlistModel.getmInWishList().equals("true")) {
            allFav.setBackgroundResource(R.drawable.shop_wishlist_select);
        } else {
            allFav.setBackgroundResource(R.drawable.shop_wishlist);
        }

        // Float.parseFloat throws for empty or non-numeric text, such as the rating of an unrated
        // item, which is then shown as no rating.
        try {
            curr_ratingValue = Float.parseFloat(productlistModel.getmRating());
        } catch (NumberFormatException e) {
            curr_ratingValue = 0f;
        }
        // The rating is set before the listener is attached, so showing the server value does not
        // send a rating back.
        ratingBar1.setRating(curr_ratingValue);
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The new rating is sent as Float text with the product id and user id; for
                // example, 3.5 becomes "3.5".
                new_ratingvalue = ratingBar.getRating();
                String ratingvalue = Float.toString(new_ratingvalue);
                if (Utils.checkInternetConnection(mActivity)) {
                    addRatingAPI(mProductId, PrefernceManager.getSignUpUserId(mActivity), ratingvalue);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            }
        });

        allFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the model's flag, which addWishlistAPI sets on success, so a repeat tap
                // only shows the already-in-wishlist message.
                if (productlistModel.getmInWishList().equals("true")) {
                    Toast.makeText(mActivity, getString(R.string.already_wish), Toast.LENGTH_LONG).show();

                } else {
                    addWishlistAPI(productlistModel.getmItemId(), PrefernceManager.getSignUpUserId(mActivity));
                }
            }
        });


        relCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addToCart reads the quantity from edtQty at tap time.
                if (Utils.checkInternetConnection(mActivity)) {
                    addToCart(productlistModel.getmItemId(), PrefernceManager.getSignUpUserId(mActivity));
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
        // The adapter gets the same list object, so it shows the images parseJSON added.
        ProductHorizontalAdapter productHorizontalAdapter = new ProductHorizontalAdapter(mActivity, imageArry);
        proList.setAdapter(productHorizontalAdapter);

        if (!imageArry.isEmpty()) {
            // The banner starts on the first image. Image paths are joined to the image host
            // prefix here and in the thumbnail listener.
            setImageProfileNoProgress(mActivity, "https://images.example/" + imageArry.get(0), bannerimg);
            proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a thumbnail loads that image into the banner and stores its index
                    // for the full-screen view.
                    setImageProfileNoProgress(mActivity, "https://images.example/" + imageArry.get(position), bannerimg);
                    galposition = position;
                }
            });
            bannerimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the image list twice, as the serializable "model" extra and the
                    // string list "imagearray", plus the product name and galposition.
                    Intent intent = new Intent(NewProductDetailActivty.this, ImageDetailsActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("model", imageArry);
                    intent.putStringArrayListExtra("imagearray", imageArry);
                    intent.putExtra("title", productlistModel.getmName());
                    intent.putExtra("position", galposition);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            });

        } else {
            // With no images, the banner shows the default picture and imageflag is set so sharing
            // sends text only.
            bannerimg.setImageResource(R.drawable.default_image);
            imageflag = "1";
        }


    }

    /**
     * Calls finish after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the rating as query parameters in a POST whose fields are a single empty key and
     * value. It then shows the server's Response message whether or not Success is "true".
     */
    public void addRatingAPI(String productId, String UserId, String rating) {
        InternetManager manager = new InternetManager("https://api.example/api/item/addrating?userid=" + UserId + "&productId=" + productId + "&star=" + rating);
        String[] key = {""};
        String[] value = {""};
        // Parse errors in the reply are swallowed, and a transport failure shows the generic
        // failed message.
        manager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    String success = jsonRoot.optString("Success");
                    String message = jsonRoot.optString("Response");
                    if (success.equalsIgnoreCase("true")) {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, R.string.failed, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Posts the user id, the role "Patient", the product id and a quantity of "0" to the wishlist
     * endpoint.
     */
    public void addWishlistAPI(String productId, String UserId) {
        InternetManager manager = new InternetManager("https://api.example/api/cart/addtowishlist");
        String[] key = {"UserId", "Role", "ProductId", "Quantity"};
        String[] value = {UserId, "Patient", productId, "0"};
        manager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    String success = jsonRoot.optString("Success");
                    String message = jsonRoot.optString("Response");
                    if (success.equalsIgnoreCase("true")) {
                        // On success the icon changes and productlistModel is marked as in the
                        // wishlist.
                        allFav.setBackgroundResource(R.drawable.shop_wishlist_select);
                        productlistModel.setmInWishList("true");
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    } else {
                        // When Success is not "true", only the server's message is shown and the
                        // icon stays as it was.
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, R.string.failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the quantity text exactly as entered, together with the user id, the role "Patient"
     * and the product id.
     */
    public void addToCart(String productId, String UserId) {

        InternetManager manager = new InternetManager("https://api.example/api/cart/addtocart");
        String[] key = {"UserId", "Role", "ProductId", "Quantity"};
        String[] value = {UserId, "Patient", productId, edtQty.getText().toString()};
        manager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    String success = jsonRoot.optString("Success");
                    String message = jsonRoot.optString("Response");
                    // Both outcomes open the cart screen and show the server's Response message.
                    if (success.equalsIgnoreCase("true")) {

                        Intent intent = new Intent(mActivity, ShopCartActivity.class);
                        startActivity(intent);

                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(mActivity, ShopCartActivity.class);
                        startActivity(intent);

                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, R.string.failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets up the shared header: the back arrow is visible, the cart and add icons are hidden, and
     * the title reads product details.
     */
    public void setActionBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        ImageView rightNextImage = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);

        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.cart);
        rightNextImage.setImageResource(R.drawable.add);

        headerTitle.setText(getResources().getString(R.string.products_details));

        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        rightNextImage.setVisibility(View.GONE);

        // The hidden icons get listeners that do nothing.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rightNextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed, which then finishes the activity.
                onBackPressed();
            }
        });

        leftImage.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left layout
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            // With both scales at -1, the arrow is turned half a turn, so it points the other way.
            leftImage.setScaleX(-1);
            leftImage.setScaleY(-1);
        } else {
            // Other languages get the normal scale, which undoes any earlier mirroring of this
            // view.
            leftImage.setScaleX(1);
            leftImage.setScaleY(1);
        }

    }

    /**
     * Binds the views from activity_productdetailsview. Must run after setContentView and before
     * setValues uses these fields.
     */
    private void initialiseUI() {

        txtName = (TextView) findViewById(R.id.txtName);
        txtName1 = (TextView) findViewById(R.id.txtName1);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtPriceDisc = (TextView) findViewById(R.id.txtPriceDisc);
        txtOffers = (TextView) findViewById(R.id.txtOffers);
        txtCode = (TextView) findViewById(R.id.txtCode);
        edtQty = (EditText) findViewById(R.id.edtQty1);
        btn_plus = (ImageView) findViewById(R.id.imgPlus);
        btn_minus = (ImageView) findViewById(R.id.imgMinus);

        edtInstitutions = (EditText) findViewById(R.id.edtInstitutions);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtDescription1 = (TextView) findViewById(R.id.txtDescription1);
        txtReadMore = (TextView) findViewById(R.id.txtReadMore);

        relVideo = (RelativeLayout) findViewById(R.id.relVideo);
        allFav = (ImageView) findViewById(R.id.allFav);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        relCart = (RelativeLayout) findViewById(R.id.relCart);
        brandname = (TextView) findViewById(R.id.brandname);
        relBrand = (RelativeLayout) findViewById(R.id.relBrand);
        proList = (HorizontalListView) findViewById(R.id.proList);
        bannerimg = (ImageView) findViewById(R.id.bannerimg);
        // imgMinus and imgPlus look up the same ids as btn_minus and btn_plus, so they refer to
        // the same views.
        imgMinus = (ImageView) findViewById(R.id.imgMinus);
        imgPlus = (ImageView) findViewById(R.id.imgPlus);
        allShare = (ImageView) findViewById(R.id.allShare);
        imgDiscountIcon = (RelativeLayout) findViewById(R.id.imgDiscountIcon);
        txtDisount = (TextView) findViewById(R.id.txtDisount);
        txtDisountLabel = (TextView) findViewById(R.id.txtDisountLabel);

        // Share is wired here, before the data arrives; shareViaKit returns early until
        // productlistModel is set.
        allShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViaKit();
            }
        });


    }

    /**
     * The launching intent must carry extras with an "Id" string. getExtras returns null when
     * there are none, and the getString call then throws.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        mProductId = bundle.getString("Id");

    }

    /**
     * Builds a share chooser whose text holds the product name plus the description and price
     * texts currently on screen, so the prices include their "$" prefix.
     */
    public void shareViaKit() {
        if (productlistModel == null) {
            return;
        }
        // The URI that Utils gives for the banner is attached only when imageflag is "0", that is,
        // while a loaded product image is shown.
        Uri uri = Utils.getLocalBitmapUri(bannerimg, mActivity);
        String descriptionn = txtDescription.getText().toString();
        String price = txtPrice.getText().toString();
        txtOffers.getText().toString();
        String disprice = txtPriceDisc.getText().toString();
        System.out.print(uri.toString());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // setType("image/png") replaces the earlier text/plain type when an image stream is
        // attached.
        if (imageflag.equals("0")) {
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }


        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://site.example/index.html\n\n" + "Product Name  : " + productlistModel.getmName() + "\n" + descriptionn + "\nPrice  :" + price + "\nDiscount  Price  :" + disprice);


        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Loads url into view with Picasso, encoding spaces as %20 and skipping both the memory and
     * network caches, so each call fetches the image again. The callbacks keep imageflag in step
     * with what the banner shows.
     */
    public void setImageProfileNoProgress(Activity mActivity, final String url, final ImageView view) {
        Picasso.with(mActivity).load(url.replace(" ", "%20"))
                .error(R.drawable.default_image)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.out.println(" 02062015:onSuccess");
                        imageflag = "0";
                    }

                    @Override
                    public void onError() {
                        // On error, the default image replaces the error drawable and sharing
                        // falls back to text only.
                        imageflag = "1";
                        view.setImageResource(R.drawable.default_image);
                        System.out.println(" 02062015:onError");
                    }
                });

    }


}
