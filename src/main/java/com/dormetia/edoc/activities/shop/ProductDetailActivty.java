/*
 * Shows one shop product and lets the user rate it, add it to the cart or wishlist, open its
 * gallery or video, or share it. onCreate opens the local MedienDB, reads the intent extras, binds
 * the views and, when online, requests the product details; responseSuccess then runs parseJSON to
 * fill dishesModel and setValues to push it into the views. Every later action reads that same
 * dishesModel, so the cart and wishlist clicks return early until a response has set it, and the
 * other model-based listeners are only attached inside setValues. The database stays open until
 * onDestroy closes it.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gallery.helper.TouchImageView;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.shopview.ShopHomeTabActivity;
import com.dormetia.edoc.activities.webviews.ShopVideo;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.DisplayManagerScale;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.OrderCartModel;
import com.dormetia.edoc.models.ProductDetailsListModel;
import com.dormetia.edoc.models.ProductImageModel;
import com.dormetia.edoc.models.WishListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category used to get product details
 */
public class ProductDetailActivty extends AppCompatActivity implements APIConstants,
        ViewPager.OnPageChangeListener, JsonTagConstants {
    /**
     * Context used for toasts, network calls and intents, including from inside the anonymous
     * listeners below.
     */
    private Activity mActivity;
    /**
     * Product id from the "Id" extra; it goes into both the details URL and the rating URL.
     */
    private String mDishId;
    private TextView  txtName,txtName1,txtDisount,txtDescription,txtDescription1,txtPrice,
            txtPriceDisc,txtContent,termsContent,txtFavourites,txtCookTime,txtReadMore;
    private TextView termsValues;
    ImageView imgBanner;
    /**
     * Set by setValues to 0 when the stock value is "null" and to 1 otherwise; AddtoCart declares
     * its own local flag of the same name and does not read this one.
     */
    int flag;
    /**
     * One indicator image per pager page, built by setUiPageViewController; onPageSelected indexes
     * it by page position, so its length must equal the adapter count.
     */
    private ImageView[] dots;
    private ViewPager mImagePager;
    Viewpage mViewPagerAdapter;
    private int dotsCount;
    private ArrayList<ProductDetailsListModel> dishesList;
    private ProductImageModel imageModel;
    private RelativeLayout imgVideo,imgDiscountIcon,lay,relTerms,relCart;
    /**
     * Static page index handed to the gallery as a string; written both by Viewpage and by the
     * banner click, and shared by every instance of this screen.
     */
    public static String galposition = "0";
    private LinearLayout pager_indicator;
    HorizontalListView proList;
    ImageView bannerimg,allFav;
    private EditText edtInstitutions,edtbussinesstype;
    /**
     * The single product on display; parseJSON replaces it once per array element, so with several
     * elements only the last one remains.
     */
    private ProductDetailsListModel dishesModel;
    private ImageView allShare;
    private ImageView fbShare;
    private RatingBar ratingBar1;
    /**
     * Rating read from the server when the values are bound; new_ratingvalue holds the value the
     * user picks and sends.
     */
    private float curr_ratingValue;
    private float new_ratingvalue;
    MedienDB db;
    /**
     * Cart rows reloaded from the database each time AddtoCart runs, for the duplicate check.
     */
    private ArrayList<OrderCartModel> orderModel;
    /**
     * Image URL from the "Imageurl" extra; AddtoCart stores this in the cart row rather than any
     * of the product's own images.
     */
    String StoreImage;
    /**
     * "0" while the short description is visible, "1" while the full one is; flipped by the
     * read-more click.
     */
    String decFlag = "0";
    private String intentFrom;
    private ArrayList<WishListModel> wishListModels;
    private TextView txt_badge;String currency;

    /**
     * @param savedInstanceState
     * @category used to initialisation the while page
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    // Order matters: the database must be open and mDishId read before the request is built,
	    // and the views must be bound before setValues writes to them.
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_productdetailsview);
	    mActivity = this;
        db = new MedienDB(mActivity);
	    db.open();
	    // The activity must be started with extras; without them getExtras() returns null and the
	    // first getString call throws.
	    getIntentData();
	    initialiseUI();
	    setActionBar();
	    // When offline only a toast is shown and nothing is retried, so dishesModel stays null and
	    // the cart and wishlist clicks do nothing.
	    if (Utils.checkInternetConnection(mActivity))
	    {
		    getDishesDetailApi();
	    } else {
		    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
	    }
    }

    /**
     * @category Actionbar for all product images
     */
    public void setActionBar() {
	    // Sets up the custom header bar; only the left back arrow ends up visible and active.
	    ImageView img_left = (ImageView) findViewById(R.id.imgleft);
	    ImageView img_right = (ImageView) findViewById(R.id.imgright);
	    ImageView img_rightnext = (ImageView) findViewById(R.id.imgrightnext);
	    TextView header_title = (TextView) findViewById(R.id.header_title);
	    img_left.setImageResource(R.drawable.back);
	    img_right.setImageResource(R.drawable.cart);
	    img_rightnext.setImageResource(R.drawable.add);
	    header_title.setText("getResources().getString(R.string.products_details)");
	    img_left.setVisibility(View.VISIBLE);
	    // The cart and add icons are hidden and their click handlers below are empty.
	    img_right.setVisibility(View.GONE);
	    img_rightnext.setVisibility(View.GONE);

	    img_right.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {

		    }
	    });
	    img_rightnext.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {

		    }
	    });

	    img_left.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View arg0) {
			    onBackPressed();
		    }
	    });
	    img_left.setImageResource(R.drawable.back);
	    // For the "ar" language setting the arrow is scaled by -1 on both axes, which turns it 180
	    // degrees so it points the other way for right-to-left text.
	    if (PrefernceManager.getLanguage(this).equals("ar")) {
		    img_left.setScaleX(-1);
		    img_left.setScaleY(-1);
	    } else {
		    img_left.setScaleX(1);
		    img_left.setScaleY(1);
	    }

    }

    /**
     * @category used to initialisation all views in created functions
     */
    private void initialiseUI()
    {
	    // Binds every view used later; must run before setValues, which writes to these fields
	    // without null checks.
	    ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);//Star
	    mImagePager = (ViewPager) findViewById(R.id.bannerPager);//Banner image
        relCart=(RelativeLayout)findViewById(R.id.relCart);//relative layout add to cart
	    txtName = (TextView)findViewById(R.id.txtName); //title of the product
	    txtName1 = (TextView)findViewById(R.id.txtName1);//title of the product
	    txtFavourites = (TextView)findViewById(R.id.txtFavourites);//wishlist
	    txtDisount = (TextView)findViewById(R.id.txtDisount);//discount
	    txtDescription = (TextView)findViewById(R.id.txtDescription);//description
	    txtDescription1 = (TextView)findViewById(R.id.txtDescription1);//description
	    txtReadMore=(TextView)findViewById(R.id.txtReadMore);//Read More
	    txtPrice = (TextView) findViewById(R.id.txtPrice);//Price
	    txtPriceDisc = (TextView) findViewById(R.id.txtPriceDisc);//Price after discount
	    txtCookTime = (TextView) findViewById(R.id.txtCookTime);//stock quantity
	    pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);//dots
	    // The dot indicator starts hidden; setUiPageViewController still adds dots to it, but they
	    // stay invisible unless the layout is shown.
	    pager_indicator.setVisibility(View.GONE);
	    allShare = (ImageView)findViewById(R.id.allShare);//Share icon
	    fbShare = (ImageView)findViewById(R.id.fbShare);//Share icon
	    relTerms=(RelativeLayout)findViewById(R.id.layTerms);//Relative layout Terms
	    proList = (HorizontalListView)findViewById(R.id.proList);//Related products list
	    bannerimg = (ImageView)findViewById(R.id.bannerimg);//Banner image
	    imgVideo =(RelativeLayout)findViewById(R.id.relVideo);//video icon
	    imgBanner =(ImageView)findViewById(R.id.imgBanner);//Banner images
	    txtContent = (TextView)findViewById(R.id.txtContent);//description
	    termsContent = (TextView)findViewById(R.id.Terms);//Terms
	    termsValues = (TextView)findViewById(R.id.lay_terms);//termsvalues
	    lay = (RelativeLayout)findViewById(R.id.lay);//optional layout
	    edtInstitutions = (EditText)findViewById(R.id.edtInstitutions);//Hospital name
	    edtbussinesstype = (EditText)findViewById(R.id.edtbussinesstype);//businesstype
	    allFav = (ImageView)findViewById(R.id.allFav);//wishlist
	    imgDiscountIcon=(RelativeLayout)findViewById(R.id.imgDiscountIcon);//discounticon
	    DisplayManagerScale disManager = new DisplayManagerScale(mActivity);
	    disManager.getDeviceHeight();
	    disManager.getDeviceWidth();
	    // Starts empty; AddtoCart replaces it with the database contents.
	    orderModel = new ArrayList<OrderCartModel>();
	    allShare.setOnClickListener(new View.OnClickListener()
	    {
		    @Override
		    public void onClick(View v) {
			    shareViaKit();   //share via the system share sheet
		    }
	    });

	    relCart.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    // dishesModel is null until the details response has been parsed, so a tap before then
		    // is ignored.
		    if (dishesModel == null) return;
		    // Stock is compared as text: "0" shows the out-of-stock toast with the title, while
		    // any other value, including "null", goes on to AddtoCart.
		    if(!dishesModel.getmCookingTime().equals("0")){
			    AddtoCart();
		    }else{
			    Toast.makeText(mActivity, "getString(R.string.product_invalid) " + dishesModel.getmTitle() + " getString(R.string.product_invalid1)", Toast.LENGTH_LONG).show();
		    }

		    }
	    });
	    allFav.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
			    if (dishesModel == null) return;
			    // A status of "1" from the server means the product is already on the wishlist, so
			    // no request is sent.
			    if(dishesModel.getmStatus().equals("1")){
			    Toast.makeText(mActivity, "getString(R.string.already_wish)",Toast.LENGTH_LONG).show();
			    }
			    else{
				   AddtoWishlist();
			    }
		    }
	    });
	    fbShare.setOnClickListener(new View.OnClickListener()
	    {
		    @Override
		    public void onClick(View v) {
		      shareViaFB();
		    }
	    });
    }
    /**
     * Reads the three launch extras; a missing key yields a null string for that field.
     */
    private void getIntentData() {
	    mDishId = getIntent().getExtras().getString("Id");
	    intentFrom = getIntent().getExtras().getString("intent_from");
	    StoreImage = getIntent().getExtras().getString("Imageurl");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * @category used to page index based on the dot
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
	    // Resets every dot to one drawable, then gives the selected page's dot the other; position
	    // must be below dotsCount.
	    for (int i = 0; i < dotsCount; i++)
	    {
		    dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.slider_dots_active));
	    }
	    dots[position].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.slider_dots_inactive));
    }

    /**
     * @category used to slide next the dot
     */
    private void setUiPageViewController() {
	    // Needs an adapter with at least one page because dots[0] is set at the end; setValues
	    // only calls this after checking the image list is not empty.
	    dotsCount = mViewPagerAdapter.getCount();
	    dots = new ImageView[dotsCount];
	    for (int i = 0; i < dotsCount; i++) {
		    dots[i] = new ImageView(this);
		    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.slider_dots_active));
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    // Margins are raw pixels, so the gap between dots varies with screen density.
		    params.setMargins(4, 5, 4, 5);
		    pager_indicator.addView(dots[i], params);
	    }
	    dots[0].setImageDrawable(getResources().getDrawable(R.drawable.slider_dots_inactive));
    }

    /**
     * @category get product details api
     */
    public void getDishesDetailApi() {
	    // The product id and the signed-up user id are appended as query parameters.
	    String url = "https://api.clinicshop.example/api/Product/ProductDetails/?ProductId=" + mDishId+"&PatientRecordId="+PrefernceManager.getSignUpUserId(mActivity);
	    InternetManager manager = new InternetManager(url);
	    manager.getResponse(mActivity, new InternetManager.ResponseListener()
	    {
		    @Override
		    public void responseSuccess(String result) {
			    // Runs in order: reset the list, parse into dishesModel, then bind the views; any
			    // exception, such as a non-numeric price during binding, is printed and stops the
			    // remaining binding steps.
			    try {
				    System.out.println("Dishes Detail Api Response:" + result);
				    initialiseArrayLists();
				    parseJSON(result);
				    setValues();
			    } catch (Exception e) {
			    	System.out.println("412016   1"+e.toString());
			    }
		    }

		    // Failures are ignored, leaving the screen unbound.
		    @Override
		    public void responseFailure(String failureMessage) {

		    }
	    });
    }

    /**
     * @category Mobile back key pressed
     */
    @Override
    public void onBackPressed() {
	    super.onBackPressed();
	    finish();
    }


    /**
     * @category initialise the array lists
     */
    public void initialiseArrayLists() {
	    // Recreated on every response; parseJSON fills dishesModel rather than this list.
	    dishesList = new ArrayList<ProductDetailsListModel>();
    }

    /**
     * @param result
     * @category get json object using api
     */
    public void parseJSON(String result) {
	    try {
		    // Expects a top-level JSON array; an empty array only shows a toast, dishesModel keeps
		    // its previous value and setValues then works on that.
		    JSONArray jsonArray = new JSONArray(result);
		    if (jsonArray.length() > 0) {
			    for (int i = 0; i < jsonArray.length(); i++) {
				    JSONObject jsonObject = jsonArray.getJSONObject(i);
				    dishesModel = new ProductDetailsListModel();
				    // optString returns "" for a missing key and the text "null" for a JSON null,
				    // which is why setValues compares fields against "null".
				    dishesModel.setId(jsonObject.optString("Id"));//get id
				    dishesModel.setmTitle(jsonObject.optString("Title"));//get product name
				    // The price is rounded here once through Utils.priceRound, and setValues
				    // rounds it again for display.
				    String price = Utils.priceRound(jsonObject.optString("proprice"));
				    dishesModel.setmPrice(price);//get product price
				    dishesModel.setmCuisine(jsonObject.optString("Title"));//get cuisine
				    dishesModel.setmDescription(jsonObject.optString("Description"));//get description
				    dishesModel.setmDiscount(jsonObject.optString("prodiscount"));//get discount
				    // Stock quantity is stored in the cooking-time field; setValues and the cart
				    // click read it back from there.
				    dishesModel.setmCookingTime(jsonObject.optString("prostckquantity"));//get stock quantity
				    dishesModel.setmImageurl(jsonObject.optString("imageurl"));//get image url
				    dishesModel.setmTerms(jsonObject.optString("proTerms"));//get terms
				    dishesModel.setmRating(jsonObject.optString("RatProductrating"));//get product rating
				    dishesModel.setmBusinessType(jsonObject.optString("BusinessType"));//get business type
				    dishesModel.setmHospitalName(jsonObject.optString("HospitalName"));//get hospital name
				    dishesModel.setmVideo(jsonObject.optString("VideoUrl"));//get product video url
                    dishesModel.setmStatus(jsonObject.optString("Status"));//get wishstatus
                    dishesModel.setmDoctorName(jsonObject.optString("DoctorName"));
				    // getImageValues also loads the first image into imgBanner as a side effect.
				    dishesModel.setmImage(getImageValues(jsonObject));//get image url
			    }

		    } else {
			    Utils.showtoast(mActivity, getResources().getString(R.string.AlertNoData));
		    }
	    } catch (JSONException e) {
		    e.printStackTrace();
		    System.out.println("412016   2"+e.toString());
	    }
    }

    /**
     * @param jsonObject
     * @category get product array model
     */
    public ProductDetailsListModel getProdcutModel(JSONObject jsonObject) {
	    // Builds a model from a different key set ("Cuisine", "discount", "Imageurl", "Rating",
	    // "Terms") without rounding the price, and also overwrites the dishesModel field before
	    // returning it.
	    dishesModel = new ProductDetailsListModel();
	    dishesModel.setId(jsonObject.optString("Id"));
	    dishesModel.setmTitle(jsonObject.optString("Title"));
	    dishesModel.setmPrice(jsonObject.optString("proprice"));
	    dishesModel.setmCuisine(jsonObject.optString("Cuisine"));
	    dishesModel.setmDescription(jsonObject.optString("Description"));
	    dishesModel.setmDiscount(jsonObject.optString("discount"));
	    dishesModel.setmCookingTime(jsonObject.optString("prostckquantity"));
	    dishesModel.setmImageurl(jsonObject.optString("Imageurl"));
	    dishesModel.setmRating(jsonObject.optString("Rating"));
	    dishesModel.setmTerms(jsonObject.optString("Terms"));
	    dishesModel.setmImage(getImageValues(jsonObject));
	    return dishesModel;
    }

    /**
     * @param jsonObject
     * @category gey json object for another one image
     */
    private ArrayList<ProductImageModel> getImageValues(JSONObject jsonObject) {
	    // Collects every entry of "ProductImages"; a missing key or an empty array throws inside
	    // the try, the exception is printed, and the list gathered so far (empty in both cases) is
	    // returned with the banner left unset.
	    ArrayList<ProductImageModel> imageModelArrayList = new ArrayList<ProductImageModel>();
	    try {
		    JSONArray jsonImageArray = jsonObject.getJSONArray("ProductImages");
		    if (jsonImageArray.length() > 0)
		    {
			    for (int i = 0; i < jsonImageArray.length(); i++)
			    {
				    imageModelArrayList.add(getImageModel(jsonImageArray.getJSONObject(i)));
			    }
		    }
		    else {
			    System.out.println("412016   3");
		    }
		    // The banner always shows the first image, with its relative path prefixed by the
		    // media host; with two images, for example, the list holds both and the banner shows
		    // entry 0.
		    Utils.setImageProfileNoProgress(mActivity,
				   "https://media.clinicshop.example/"+imageModelArrayList.get(0).getmUrl(), imgBanner);
	    } catch (Exception e) {
	    	System.out.println("412016   3"+e.toString());
	    }
	    return imageModelArrayList;
    }

    private ProductImageModel getImageModel(JSONObject jsonObject) {
	    // Writes the shared imageModel field, but each call creates a new object, so the list
	    // entries stay distinct.
	    imageModel = new ProductImageModel();
	    imageModel.setId(jsonObject.optString("Id"));
	    imageModel.setmUrl(jsonObject.optString("Url"));//Image url
	    return imageModel;
    }

    /**
     * @category used to all values on field fetched the server
     */
    private void setValues()
    {
	    // Assumes dishesModel is set; every equals call below relies on optString never returning
	    // null.
	    txtName.setText(dishesModel.getmTitle());//product name
	    txtName1.setText(dishesModel.getmTitle());//product name
	    txtContent.setText(dishesModel.getmTitle());//product name
        // Terms are shown unless the server sent a JSON null.
        if(!"null".equals(dishesModel.getmTerms())){
	    relTerms.setVisibility(View.VISIBLE);//get terms
	    termsContent.setVisibility(View.VISIBLE);//get terms content
	    termsValues.setText(dishesModel.getmTerms());//get terms values
        }else{
        	relTerms.setVisibility(View.GONE);
        	termsContent.setVisibility(View.GONE);
        }
	    // Read-more appears only for descriptions of 120 characters or more; a 150-character
	    // description shows it, a 119-character one hides it.
	    if (dishesModel.getmDescription().length()>=120)
	    {
		    txtReadMore.setVisibility(View.VISIBLE);//readmore
	    }else {
		    txtReadMore.setVisibility(View.GONE);//readmore
	    }
	    // ORs the underline flag into the existing paint flags so other text flags are kept.
	    txtReadMore.setPaintFlags(txtReadMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	    txtReadMore.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    // Swaps which description view is visible and relabels the link, flipping decFlag
			    // each time.
			    if (decFlag.equals("0"))
			    {
				    decFlag = "1";
				    txtDescription1.setVisibility(View.VISIBLE);//set descobtion
				    txtDescription.setVisibility(View.GONE);
				    txtReadMore.setText("getString(R.string.read_less)");
			    } else {
				    decFlag = "0";
				    txtDescription.setVisibility(View.VISIBLE);
				    txtDescription1.setVisibility(View.GONE);
				    txtReadMore.setText("getString(R.string.read_more)");

			    }

		    }
	    });
	    txtDescription.setText(dishesModel.getmDescription());
	    // Extra spacing 0 with multiplier 1.5 gives one and a half times the normal line height.
	    txtDescription.setLineSpacing(0.0f, 1.5f);
	    txtDescription1.setText(dishesModel.getmDescription());
	    txtDescription1.setLineSpacing(0.0f, 1.5f);
	    // A null stock displays as 0 and sets flag to 0.
	    if(dishesModel.getmCookingTime().equals("null")){
	    	txtCookTime.setText("0");
	    	flag = 0;
	    }else {
		    txtCookTime.setText(dishesModel.getmCookingTime());// stock quantity
            flag = 1;
	    }
	    // With a discount, the shown price is price minus price times discount/100: price 200 and
	    // discount "10" give 0.10, 20 off and 180 after rounding, with 200 struck through; a
	    // non-numeric discount such as "" throws NumberFormatException and ends the binding.
	    if(dishesModel.getmDiscount().equals("null")){
		    System.out.println("132016 ::::::");
		    imgDiscountIcon.setVisibility(View.GONE);
		    txtPrice.setText("$"+Utils.priceRound(dishesModel.getmPrice()));//product rate
	    }
	    else{
	    if(dishesModel.getmDiscount() != null ) {
		    imgDiscountIcon.setVisibility(View.VISIBLE);
		    float discount = Float.parseFloat(dishesModel.getmDiscount());
		    discount = discount / 100;
		    float uMount_Discount = Float.parseFloat(dishesModel.getmPrice()) * discount;
		    float amt_discount = Float.parseFloat(dishesModel.getmPrice()) - uMount_Discount;
		    String totamt = String.valueOf(amt_discount);
		    totamt= Utils.priceRound(totamt);
		    txtPriceDisc.setText("$"+totamt);//product rate
            String price = Utils.priceRound(dishesModel.getmPrice());
		    txtPrice.setText("$"+price);//product rate
		    // Strike-through is added to the existing flags so the original price reads as crossed
		    // out.
		    txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	    } else {
		    imgDiscountIcon.setVisibility(View.GONE);
		    String price = Utils.priceRound(dishesModel.getmPrice());
		    txtPrice.setText("$"+price);//product rate
	    }
	    }
		// The whole model goes into the Bundle through putSerializable, so ProductDetailsListModel
		// must be Serializable; the position sent is the pager's current item at click time.
		bannerimg.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view)
		    {
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", dishesModel);
			    Intent in=new Intent(mActivity,ProductGalleryActivity.class);
				in.putExtra("title",dishesModel.getmTitle());
				galposition = String.valueOf(mImagePager.getCurrentItem());
				in.putExtra("position",galposition);
				    System.out.println(galposition+"galposotion");
				in.putExtras(bundle);
				startActivity(in);
		    }
	    });

	    // A null rating shows as 0 stars; any other text must parse as a float or the binding
	    // stops here.
	    curr_ratingValue = "null".equals(dishesModel.getmRating()) ? 0 : Float.parseFloat(dishesModel.getmRating());
	    ratingBar1.setRating(curr_ratingValue);//rating
	    // The listener is attached after setRating, so showing the server value does not post a
	    // rating; the listener ignores fromUser, so any later programmatic setRating would post
	    // one.
	    ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
				{
					new_ratingvalue = ratingBar.getRating();
					String new_ratingval = Float.toString(new_ratingvalue);
					if (Utils.checkInternetConnection(mActivity)) {
						addRatingAPI(mDishId, PrefernceManager.getSignUpUserId(mActivity), new_ratingval);

					} else {
						Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
					}
				}
			});
	    // Without images there is no adapter and no dots, and the banner image stays empty.
	    if(dishesModel.getmImage().size() > 0){
	    mViewPagerAdapter = new Viewpage(mActivity, dishesModel.getmImage());
	    mImagePager.setAdapter(mViewPagerAdapter);
	    mImagePager.setOnPageChangeListener(this);
	    setUiPageViewController();
	    mImagePager.setOnTouchListener(new View.OnTouchListener()
	    {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    // Stops the parent from taking the touch so horizontal swipes reach the pager
			    // inside a scrolling parent; returning false still lets the pager handle the
			    // event.
			    v.getParent().requestDisallowInterceptTouchEvent(true);
			    return false;
		    }
	    });
        }

        // Offerer block: a null hospital hides it; an empty doctor name shows the business type
        // and the hospital; a null doctor name shows only the hospital; any other doctor name
        // shows the business type and that doctor.
        if(dishesModel.getmHospitalName().equalsIgnoreCase("null")){
	        lay.setVisibility(View.GONE);
        }else{
            if(dishesModel.getmDoctorName().equals("")){
                edtbussinesstype.setText(dishesModel.getmBusinessType());//getbusinesstype
                edtInstitutions.setText("getResources().getString(R.string.offeredby) " + dishesModel.getmHospitalName());//gethositalname
            }else {
                if (dishesModel.getmDoctorName().equalsIgnoreCase("null")) {
                    edtInstitutions.setText("getResources().getString(R.string.offeredby) " + dishesModel.getmHospitalName());
                } else {
                    edtbussinesstype.setText(dishesModel.getmBusinessType());
                    edtInstitutions.setText("getResources().getString(R.string.offeredby) " + dishesModel.getmDoctorName());
                }
            }
            lay.setVisibility(View.VISIBLE);
        }
	    // The video icon hides only for the text "null"; a missing key gives "" and the icon still
	    // shows.
	    if(!dishesModel.getmVideo().equalsIgnoreCase("null")){
		    imgVideo.setVisibility(View.VISIBLE);
	    }else{
		    imgVideo.setVisibility(View.GONE);
	    }
	    // ShopVideo receives "0" as its title and the raw video URL from the model.
	    imgVideo.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    Intent intent=new Intent(mActivity,ShopVideo.class);
			    intent.putExtra("mTitle","0");
			    intent.putExtra("url",dishesModel.getmVideo());
			    mActivity.startActivity(intent);
		    }
	    });
	    // Runs last so the wishlist icon reflects the status just parsed.
	    getWishList();
    }

    /**
     * @param item
     * @return
     * @category get action bar option items
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    // The home item closes the screen; the super call still runs afterwards.
	    switch (item.getItemId()) {
		    case android.R.id.home:
			    finish();
			    break;
	    }
	    return super.onOptionsItemSelected(item);
    }

    /**
     * @param dishId
     * @param userId
     * @category addRating and product api
     */
    public void addRatingAPI(String dishId, String userId, String Rating) {
        // The product, user and rating travel in the query string; the POST body carries a single
        // empty name/value pair.
        String url = "https://api.clinicshop.example/api/Product/AddDRating/?ProductId=" + dishId + "&usrId=" + userId + "&rating=" + Rating;
        InternetManager manager = new InternetManager(url);
        String[] postParamNames = {""};
        String[] postParamValues = {""};
        manager.getResponsePOST(mActivity, postParamNames, postParamValues,
	        new InternetManager.ResponseListener()
            {
	            @Override
	            public void responseSuccess(String result) {
		            System.out.println("10072015:API Response::" + result);
		            try {
			            // The server's "Message" is shown whether or not it reads "Success"; a
			            // non-JSON body is silently ignored.
			            JSONObject jsonObj = new JSONObject(result);
			            String msg=jsonObj.optString("Message");
			            if(msg.equalsIgnoreCase("Success"))
			            {
				            Toast.makeText(mActivity,msg, Toast.LENGTH_LONG).show();//rating toast
			            }
			            else {
				            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();//rating toast

			            }
		            }catch (Exception e) {
		            }
	            }

	            @Override
	            public void responseFailure(String failureMessage) {
		            // Network failure shows a fixed toast text.
		            Toast.makeText(mActivity, "R.string.failed", Toast.LENGTH_LONG).show();//rating failure
	            }
            });
    }

  /**
   * Checks the local cart for a row whose item id equals this product id; if none, inserts one
   * with quantity "1", then always opens CartActivity, even when the product was already there.
   */
  public void AddtoCart(){
      // Starts as 1 (not in cart) and drops to 0 on the first matching row.
      int flag = 1;
      orderModel = db.getAllCartItems();
      for (int i = 0; i < orderModel.size(); i++) {
          if (dishesModel.getId().equals(orderModel.get(i).getmItemId())) {
              flag = 0;
              break;
          }
      }if (flag == 0) {
	      //already added toast message
          Toast.makeText(mActivity, " getString(R.string.alreadyincart)", Toast.LENGTH_SHORT).show();
      } else {
          if (dishesModel.getmDiscount().equals("null")) {
          String amt = "" + dishesModel.getmPrice();
          // Without a discount the stored discount is "0" and the amount equals the price text.
          db.addTocart(dishesModel.getId(), dishesModel.getmTitle(), "1", dishesModel.getmPrice(), StoreImage,"0",amt);
          } else {
              // With price 200 and discount "10", the row stores price "200", discount "10" and
              // amount "180.0", the unrounded float as text.
              float discount = Float.parseFloat(dishesModel.getmDiscount());
              discount = discount / 100;
              float uMount_Discount = Float.parseFloat(dishesModel.getmPrice()) * discount;
              float amt_discount = Float.parseFloat(dishesModel.getmPrice()) - uMount_Discount;
              db.addTocart(dishesModel.getId(), dishesModel.getmTitle(), "1", dishesModel.getmPrice(), StoreImage, dishesModel.getmDiscount(), String.valueOf(amt_discount));
          }
          try{
	      // setCardView counts the rows including the new one; the badge text is set through a
	      // static view on ShopHomeTabActivity, and any exception there is swallowed so the add
	      // still reports success.
	      String count = setCardView();
	      ShopHomeTabActivity.txt_badge.setText(count);
          }catch(Exception e){
              
          }
          //success toast message
          Toast.makeText(mActivity, "getString(R.string.success_cart)", Toast.LENGTH_SHORT).show();
      }

      // Reached in both branches, so the cart opens after a duplicate as well as after an insert.
      Intent in=new Intent();
      in.setClass(ProductDetailActivty.this,CartActivity.class);
      startActivity(in);
  }
    /**
     * Posts the wishlist entry as form fields, with the product id sent as "CategoryId", an empty
     * "Id" and the current date from Utils.
     */
    public void AddtoWishlist() {
        String url = "https://api.clinicshop.example/api/Product/WishlistAdd";
        InternetManager manager = new InternetManager(url);
        String[] postParamNames = {"Id", "Title", "CategoryId","PatientRecordId", "Date", "IsWishlist"};
        String[] postParamValues = {"", dishesModel.getmTitle(),dishesModel.getId(),PrefernceManager.getSignUpUserId(mActivity),Utils.getCurrentDateTimeNew(),"true"};
        manager.getResponsePOST(mActivity, postParamNames, postParamValues,
		        new InternetManager.ResponseListener()
		        {
			        @Override
			        public void responseSuccess(String result)
			        {
				        System.out.println("10072015:API Response::" + result);
				        try {
					        JSONObject jsonObj = new JSONObject(result);
					        String msg = jsonObj.optString("Message");
					        // Only "Success" changes the icon to the selected state and makes it
					        // unclickable; other messages change nothing.
					        if (msg.equalsIgnoreCase("Success")) {
						        allFav.setBackgroundResource(R.drawable.shop_wishlist_select);
						        allFav.setClickable(false);
						        Toast.makeText(mActivity, "getResources().getString(R.string.wishlist_msg)", Toast.LENGTH_SHORT).show();

					        }
				        } catch (Exception e) {
				        }
			        }

			        @Override
			        public void responseFailure(String failureMessage) {

				        // Network failure shows the common error text and leaves the icon as it
				        // was.
				        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			        }
		        });
    }
	 /**
	  * Pager adapter with one zoomable image page per ProductImageModel in the list it is given.
	  */
	 public class Viewpage extends PagerAdapter {
		 Activity mActivity;
		 LayoutInflater mInflater;
		 ArrayList<ProductImageModel> mImage;
		 int pos;


		 public Viewpage(Activity activity, ArrayList<ProductImageModel> Image) {
			 this.mActivity = activity;
			 this.mImage = Image;
		 }

		 @Override
		 public int getCount() {
			 // The page count equals the image count, which also sets how many dots are made.
			 return mImage.size();
		 }

		 @Override
		 public boolean isViewFromObject(View view, Object object) {
			 // Each page's root view is a RelativeLayout, the same view returned by
			 // instantiateItem.
			 return view == ((RelativeLayout) object);
		 }

		 @Override
		 public Object instantiateItem(ViewGroup container, final int position) {
			 // The inflater is looked up again on every page creation.
			 mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View itemView = mInflater.inflate(R.layout.custom_viepagerlayout,
					 container, false);
	         final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
			 final TouchImageView img_thumb1 = (TouchImageView) itemView.findViewById(R.id.imageView);
          try {
			 // Loads the page image from the media host into the TouchImageView; the progress bar
			 // is hidden as soon as this call returns, and failures are swallowed.
			 Utils.setImageFromUrl(mActivity, "https://media.clinicshop.example/" + mImage.get(position).getmUrl(), img_thumb1, progressBar);
			 // Holds the last page instantiated, not the page on screen. The pager also builds
			 // neighbouring pages, so the banner click sets it to the current page first.
			 galposition= String.valueOf(position);
	          progressBar.setVisibility(View.GONE);
          }catch (Exception e){

          }

			 ((ViewPager) container).addView(itemView);
			 return itemView;
		 }

		 /**
		  * Removes the page view the pager no longer keeps.
		  */
		 @Override
		 public void destroyItem(ViewGroup container, int position, Object object) {
			 ((ViewPager) container).removeView((RelativeLayout) object);
		 }
	 }
	 public void shareViaFB(){

	 }
	 /**
	  * Builds the share text from what the views currently display rather than from the model, so
	  * it reflects the price texts that setValues produced.
	  */
	 public void shareViaKit(){
	  Uri bmpUri = Utils.getLocalBitmapUri(imgBanner,mActivity);
	  String description = txtDescription.getText().toString();
	  String price  = txtPrice.getText().toString();
	  txtDisount.getText().toString();
	  String pricedisco = txtPriceDisc.getText().toString();
	  System.out.print(bmpUri.toString()); Intent shareIntent = new Intent(Intent.ACTION_SEND);
	  // The intent carries the banner image, so it is sent as image/png.
	  shareIntent.setType("image/png");
	  // The image travels as a content URI made from the banner's bitmap by Utils.
	  shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
	  shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	  // The body holds a fixed site link, then the description, the price and the discounted
	  // price, each on its own line.
	  shareIntent.putExtra(Intent.EXTRA_TEXT, "http://vendorsite.example"+"/index.html"+"\n"+description+"\n"+"Price  :"+price+"\n"+"Discount  Price  :"+pricedisco);
	  startActivity(Intent.createChooser(shareIntent, "Share"));
	 }

    /**
     * Counts the rows in the local cart: an empty cart hides the badge and returns "0", while
     * three rows show it and return "3"; the badge text itself is only set by the caller.
     */
    private String setCardView() {
		ArrayList<OrderCartModel> userCartItem = new ArrayList<OrderCartModel>();
		userCartItem = db.getAllCartItems();
		String count = "";
		if (userCartItem.isEmpty()) {
            ShopHomeTabActivity.imgBadge.setVisibility(View.GONE);
            count = "0";
		} else {
			count = String.valueOf(userCartItem.size());
			ShopHomeTabActivity.imgBadge.setVisibility(View.VISIBLE);
		}
		return count;
	}

    @Override
    protected void onResume() {
	    super.onResume();
		// Refreshes only the badge visibility when returning, for example from the cart screen.
		setCardView();
    }

    @Override
    protected void onDestroy() {
	    // Closes the database opened in onCreate before the activity is torn down.
	    db.close();
	    super.onDestroy();
    }
    public void getWishList() {
	    // Status "1" shows the selected wishlist drawable; any other value shows the plain one.
	    if (dishesModel.getmStatus().equals("1")) {
		    allFav.setBackgroundResource(R.drawable.shop_wishlist_select);
	    } else {
		    allFav.setBackgroundResource(R.drawable.shop_wishlist);
	    }
    }

}
