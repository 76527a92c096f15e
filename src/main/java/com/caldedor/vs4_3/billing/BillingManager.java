/*
 * Runs in-app purchases through the Google Play Billing client and applies what was bought to
 * local game data. After construction, startConnection must succeed before getProduct fills
 * productDetailsList. Only then do findPDByPrdID and getPriceDesc return details, and startFlow
 * has details to launch a purchase with. Completed purchases come back to the listener set up in
 * the constructor. handlePurchase consumes each one, and on a successful consume doProductConsume
 * reports it to the server and, once the server answers, grants the rewards and refreshes views.
 * Positions in the two id arrays tie numeric product ids to store ids.
 */
package com.caldedor.vs4_3.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivityEventSetterMsg;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.Product;
import com.caldedor.vs4_3.data.ProductFactory;
import com.caldedor.vs4_3.data.UserHeroData;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserResClient;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.List;

import org.json.JSONObject;

public class BillingManager {

    /**
     * Array positions are part of the id scheme: gem_products[i] is numeric id i+1, products[0] is
     * 20, products[1] is 40, and products[i] for i of 2 or more is 50+i-2, so reordering or
     * inserting entries changes which product a numeric id means.
     */
    public static final String[] gem_products = { "gem_level_1" , "gem_level_2" , "gem_level_3" , "gem_level_4" };
    public static final String[] products = { "ad_free" , "dark_hunter" , "beginner_set" , "ad_free_set" , "intermediate_set" , "advanced_set" , "transcendent_set" };

    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Null until the first product query answers, and replaced as a whole by each answer.
     */
    public List<ProductDetails> productDetailsList;
    /**
     * Counts product query answers; it is only logged.
     */
    int try_cnt = 0;

    /**
     * Also cast to Activity in doProductConsume to find list views, so it must be an Activity when
     * a purchase is granted.
     */
    Context context;

    public BillingManager(Context context) {
        this.context = context;
        Log.d("kkk","new BillingManager");
        // Receives the result of each billing flow; only an OK result with a purchase list does
        // anything, and cancels or errors give the user no feedback.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated( BillingResult billingResult, List<Purchase> purchases) {
                Log.d("kkk","onPurchasesUpdated:"+billingResult.getResponseCode());
                if ( (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) &&
                        purchases != null) {
                    for( Purchase purchase : purchases){
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // user canceled: nothing to do
                } else {
                    // other errors: nothing to do
                }
            }
        };

        // One client serves the connection, queries, consumes and billing flows, and its purchase
        // results go to the listener above.
        billingClient = BillingClient.newBuilder(this.context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Maps a numeric product id to a store id and finds its details. For example, 3 gives index 2
     * and gem_level_3, while 51 gives index 7, which is past the four gem ids, so it gives
     * products[3], ad_free_set.
     */
    public ProductDetails findPDByPrdID( int product_id ){
        int prd_idx = 0;

        if ( product_id == 1 ) prd_idx = 0;
        else if ( product_id == 2 ) prd_idx = 1;
        else if ( product_id == 3 ) prd_idx = 2;
        else if ( product_id == 4 ) prd_idx = 3;
        else if ( product_id == 20 ) prd_idx = 4;
        else if ( product_id == 40 ) prd_idx = 5;
        else if ( product_id == 50 ) prd_idx = 6;
        else if ( product_id == 51 ) prd_idx = 7;
        else if ( product_id == 52 ) prd_idx = 8;
        else if ( product_id == 53 ) prd_idx = 9;
        else if ( product_id == 54 ) prd_idx = 10;

        String find_pid = "";
        if ( prd_idx < gem_products.length )
            find_pid = gem_products[prd_idx];
        else
            find_pid = products[prd_idx-gem_products.length];

        // Returns null before the product query has answered, or when the store returned no entry
        // with that id.
        if ( productDetailsList == null ) return null;
        for ( ProductDetails pd : productDetailsList){
            if ( pd.getProductId().equals(find_pid) ) {
                return pd;
            }
        }
        return null;
    }

    /**
     * Returns the store's formatted one-time price, or an empty string when the details or a
     * one-time offer are missing, so callers can show the result directly.
     */
    public String getPriceDesc( int product_id ){
        ProductDetails pd = findPDByPrdID(product_id);
        if ( pd == null ) return "";

        ProductDetails.OneTimePurchaseOfferDetails ofDetail = pd.getOneTimePurchaseOfferDetails();
        if ( ofDetail != null )
            return ofDetail.getFormattedPrice();
        return "";
    }

    /**
     * Reverses the id mapping of findPDByPrdID: gem_level_2 gives 2, ad_free gives 20, dark_hunter
     * gives 40, and intermediate_set, at index 4, gives 50+4-2 = 52. The receipt and numeric id go
     * to the server, and rewards are applied only after it answers.
     */
    void doProductConsume( String id, Purchase purchase){
        int prd_id = -1;
        for ( int i = 0 ; i < gem_products.length ; i++ ){
            if ( gem_products[i].equals( id ) ) {
                prd_id = i+1; // gem products map to ids 1..4
                break;
            }
        }
        if ( prd_id == -1 ){
            for ( int i = 0 ; i < products.length ; i++ ){
                if ( products[i].equals( id ) ) {
                    if ( i == 0 ) prd_id = 20;
                    else if ( i == 1 ) prd_id = 40;
                    else prd_id = 50+i-2;
                    break;
                }
            }
        }

        // prd_id is reassigned in the loops, so the server callback uses this effectively final
        // copy.
        int p_id = prd_id;
        // With a null purchase, as in the test-buy path of startFlow, fixed strings are sent in
        // place of the receipt JSON and the signature.
        String purchaseToken = "test_json";
        String signature = "sign";
        if ( purchase != null) {
            purchaseToken = purchase.getOriginalJson();
            signature = purchase.getSignature();
        }

        UserResClient.buy_prd(prd_id, purchaseToken ,signature, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                // The Product built for the id describes the benefits: id 20 turns on ad-free
                // mode, ids 1 to 4 add bosuk, and every other id is handled as a package.
                Product product = ProductFactory.makePrd( p_id, context , -1 );
                if ( product.product_id == 20 ){
                    GlobalValues.NOAD_MODE = true;
                    // The resource list is told its data changed so its rows redraw under the new
                    // mode; this casts context to Activity.
                    ListView buy_resource_list = ((Activity)context).findViewById(R.id.buy_resource_detail_list);
                    ((BaseAdapter)buy_resource_list.getAdapter()).notifyDataSetChanged();
                }else if ( (product.product_id == 1) || (product.product_id == 2) || (product.product_id == 3) || (product.product_id == 4) ){
                    LocalDataManager.addUserBosuk( product.benefit_bosuk, context );
                    MainActivityEventSetterProfile.setMainHeaderValues();
                }else{
                    // Packages 50, 52, 53 and 54 show the sent_prd_mail message and reload
                    // messages; 51 and 40 skip this.
                    if ( (product.product_id == 50) || (product.product_id == 52) ||
                            (product.product_id == 53) || (product.product_id == 54)) {
                        Toast.makeText( context , context.getString( R.string.sent_prd_mail ), Toast.LENGTH_SHORT ).show();
                        MainActivityEventSetterMsg.reloadMsgs();
                    }

                    // A hero_type of -1 means the package grants no hero.
                    if ( product.hero_type != -1 ){
                        UserHeroData userHeroData = new UserHeroData();
                        userHeroData.type = product.hero_type;
                        LocalDataManager.setUserHeroData( userHeroData , context );
                    }

                    if ( product.noad )
                        GlobalValues.NOAD_MODE = true;

                    // Only positive amounts are added, and the header values are refreshed
                    // afterwards.
                    if ( product.benefit_gold > 0 )
                        LocalDataManager.addUserGold(product.benefit_gold,context);
                    if ( product.benefit_bosuk > 0 )
                        LocalDataManager.addUserBosuk( product.benefit_bosuk,context);
                    MainActivityEventSetterProfile.setMainHeaderValues();

                    // Id 40 calls hideHeroPopup and then showHeroPopup with UI object 10 instead
                    // of refreshing the package list.
                    if ( product.product_id == 40 ) { // show popup and select new hero
                        GObject gObject = ObjectFactory.makeObjForUI( 10 );
                        MainActivityEventSetterProfile.hideHeroPopup();
                        MainActivityEventSetterProfile.showHeroPopup(gObject);
                    }else {
                        ListView buy_resource_list = ((Activity)context).findViewById(R.id.buy_pkg_detail_list);
                        ((BaseAdapter)buy_resource_list.getAdapter()).notifyDataSetChanged();
                    }
                }
                // The purchase sound plays for every product once the server has answered.
                SoundManager.soundBtBuySome();
            }

            @Override
            public void onFail(String err_msg) {
                // The purchase was consumed in handlePurchase before this call, so a server
                // failure here is only logged.
                Log.d("kkk","buy_prd - "+p_id+" failed - "+err_msg);
            }
        }, context );
    }

    /**
     * Consumes the purchase so the product can be bought again. Rewards are granted only when the
     * consume returns OK, with one doProductConsume call for each product id in the purchase.
     */
    void handlePurchase(Purchase purchase) {
        Log.d("kkk",""+purchase);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener =
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        Log.d("kkk","onConsumeResponse:"+billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for( String id : purchase.getProducts()){
                                doProductConsume( id , purchase );
                            }
                        }
                    }
                };
        // Asynchronous; the listener runs when the store answers.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Connects the client and loads product details once setup reports OK; any other setup result
     * is ignored, and a disconnect is only logged, with no retry here.
     */
    public void startConnection(){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished( BillingResult billingResult) {
                if ( billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK ){
                    Log.d("kkk","onBillingSetupFinished");
                    getProduct();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("kkk","onBillingServiceDisconnected");
            }
        });
    }


    /**
     * Queries all eleven product ids as one-time in-app products in a single request.
     */
    public void getProduct(){

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( gem_products[0] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( gem_products[1] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( gem_products[2] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( gem_products[3] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[0] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[1] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[2] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[3] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[4] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[5] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId( products[6] )
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()
                                )
                        )
                        .build();

        Log.d("kkk","start try_cnt:"+try_cnt);
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                Log.d("kkk",billingResult.toString());
                for ( int i = 0; i < list.size() ; i++ )
                    Log.d("kkk",list.get(i).toString());
                // The answer replaces productDetailsList whatever its result code, and try_cnt
                // counts how many answers have come.
                productDetailsList = list;
                try_cnt++;
                Log.d("kkk","try_cnt:"+try_cnt);
            }
        });

    }

    /**
     * Does nothing for null details. In BUYTEST_MODE it skips the store and grants the product
     * directly with no purchase; otherwise it launches the store flow, whose result arrives in the
     * purchases listener from the constructor.
     */
    public void startFlow(Activity activity , ProductDetails productDetails){
        if ( productDetails == null ) return;
        if ( GlobalValues.BUYTEST_MODE ){
            doProductConsume( productDetails.getProductId() , null );
            return;
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

}
