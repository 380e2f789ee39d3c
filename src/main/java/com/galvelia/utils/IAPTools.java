/*
 * Connects a billing client to the game: requests arrive as method calls carrying JSON strings,
 * and results go back through PokaaEvent.nativeCallBack under three event names. One shared
 * instance comes from getInstance. init must run before the other methods, because they use
 * billingClient directly. init registers a listener that reports purchase updates, then starts the
 * connection. The setup callback sets or clears billingIsConnected, which canUseIAP checks, and on
 * success queries "subs" records. handlePurchase sends a stored record to acknowledgePurchase when
 * its type is "subs", and to consumePurchases otherwise.
 */
package com.galvelia.utils;

import android.util.Log;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPTools {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static IAPTools iapTools;
    private d_2 billingClient;
    // 当前是否链接
    private boolean billingIsConnected;

    public static String TAG = "IAPTools";

    /**
     * IAP_CONSUME_CALL_BACK carries the results of both acknowledgePurchase and consumePurchases,
     * so the receiver tells them apart only by payload.
     */
    public static String IAP_PRODUCT_CALL_BACK = "IAP_PRODUCT_CALL_BACK";
    public static String IAP_PURCHASE_CALL_BACK = "IAP_PURCHASE_CALL_BACK";
    public static String IAP_CONSUME_CALL_BACK = "IAP_CONSUME_CALL_BACK";

    public IAPTools(){
        billingIsConnected = false;
    }

    public static IAPTools getInstance() {
        if (iapTools == null) {
            iapTools = new IAPTools();
        }
        return iapTools;
    }

    public void init(){

        // billingClient stays set even after endConnection, so any later init call also returns
        // here and no new listener or connection is made.
        if (billingClient != null){
            return;
        }

        Log.d(TAG, "INIT");

        billingClient = d_2.a(Cocos2dxHelper.getActivity())
                .a()
                .a(new n() {
                    @Override
                    public void onPurchasesUpdated(h billingResult, List<l> list) {
                        Log.d(TAG, "onPurchasesUpdated=支付结果返回==" + billingResult.a());
                        // Code 0 with a non-null list counts as success. Each record goes through
                        // Security.verifyPurchase with its h() and i(), and only those that pass
                        // are forwarded. A forwarded record is its h() JSON plus signature and
                        // originalJson keys, stored as a string, so purchaseList is the text of an
                        // array of strings. For example, two records with one passing give a
                        // one-element array text. If none pass, "[]" is still reported as success.
                        if (billingResult.a() == 0 && list != null) {
                            JSONObject root = new JSONObject();
                            JSONArray array = new JSONArray();
                            try {
                                for (l purchase : list) {
                                    boolean result = Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", purchase.h(),
                                            purchase.i());

                                    if (result){
                                        Log.d(TAG, "onPurchasesUpdated==purchases=" + purchase.toString());
                                        JSONObject record = new JSONObject(purchase.h());
                                        record.put("signature",purchase.i());
                                        record.put("originalJson",purchase.h());
                                        array.put(record.toString());
                                    }
                                }
                                root.put("purchaseList", array.toString());
                                PokaaEvent.nativeCallBack(IAP_PURCHASE_CALL_BACK, PokaaEvent.NATIVE_RESULT_SUCCESS, root.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // This branch also runs with code 0 when the list is null. In that
                            // case the receiver gets 0 and the b() text under the same event.
                            PokaaEvent.nativeCallBack(IAP_PURCHASE_CALL_BACK, billingResult.a(), billingResult.b());
                        }
                    }
                }).b();
        billingClient.a(new f() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected===");
                billingIsConnected = false;
            }

            @Override
            public void onBillingSetupFinished(h billingResult) {
                Log.d(TAG, "onBillingSetupFinished===" + billingResult.a());
                // Only code 0 marks the client connected, and the "subs" query then runs at once
                // from this callback.
                if (billingResult.a() == 0) {
                    billingIsConnected = true;
                    queryPurchases("subs");
                } else {
                    billingIsConnected = false;
                }
            }
        });
    }

    public boolean canUseIAP(){
        // All three conditions must hold. billingIsConnected stays false until setup reports 0,
        // and it returns to false on disconnect.
        if (billingClient == null ||!billingIsConnected || !billingClient.a()){
            return false;
        }
        return true;
    }

    /**
     * Returns JSON text directly instead of using a callback. ret is result.b(). When that is 0
     * and records exist, purchaseList is the text of an array of each record's h() JSON as
     * objects, which are not verified here. Any other case, including 0 with no records, sets
     * purchaseList to "" and adds errorMsg. "" is returned only if building the JSON fails.
     */
    public String queryPurchases(String type){

        l.a_2 result = billingClient.b(type);

        Log.d(TAG, "type==" + type + "  purchasesResult===" + result.b() + "   list==" + result.c() + "   result==" + result.a().a());

        try {
            JSONObject root = new JSONObject();
            root.put("ret",result.b());
            if (result.b() == 0 && result.c() != null && result.c().size() > 0) {
                JSONArray array = new JSONArray();
                for (l purchase : result.c()) {
                    Log.d(TAG, "queryPurchases==" + purchase.g());
                    JSONObject item = new JSONObject(purchase.h());
                    array.put(item);
                }
                root.put("purchaseList", array.toString());
            }else{
                root.put("purchaseList","");
                root.put("errorMsg",result.a().b());
            }
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * productIDList must be a JSON array of objects with an "id" field; for example, [{"id":"x"}]
     * gives skuList ["x"]. An object with no id adds an empty string to the list. Malformed text,
     * or an element that is not an object, ends the call before any request is sent.
     */
    public void querySkuDetail(String productIDList,String type){
        Log.d(TAG, "querySkuDetail==" + productIDList);
        List<String> skuList = new ArrayList<String>();
        if (productIDList != null) {
            JSONArray skulistArray = null;
            try {
                skulistArray = new JSONArray(productIDList);
                for (int i = 0; i < skulistArray.length(); i++) {
                    String product = skulistArray.getJSONObject(i).optString("id");
                    if (product != null) {
                        skuList.add(product);
                    }
                }

                p.a_2 params = p.c();
                // 设置skuList和skuType
                params.a(skuList);
                params.a(type);

                // 查询具体商品详情
                billingClient.a(params.a(), new q() {
                    @Override
                    public void onSkuDetailsResponse(h billingResult, List<o> skuDetailsList) {
                        Log.d(TAG, "onSkuDetailsResponse==" + billingResult.a());
                        Log.d(TAG, "onSkuDetailsResponse=skuDetailsList=" + skuDetailsList);
                        // Only code 0 with a non-null list produces IAP_PRODUCT_CALL_BACK. Any
                        // other outcome sends nothing back to the game. Each a() text is reparsed
                        // and stored again as a string.
                        if (billingResult.a() == 0) {
                            try {
                                if (skuDetailsList != null) {
                                    JSONObject root = new JSONObject();
                                    JSONArray array = new JSONArray();
                                    for (o skuDetails : skuDetailsList) {
                                        array.put(new JSONObject(skuDetails.a()).toString());
                                        Log.d(TAG, "getOriginalJson===" + skuDetails.a());
                                    }
                                    root.put("skuDetailsList", array.toString());
                                    PokaaEvent.nativeCallBack(IAP_PRODUCT_CALL_BACK, PokaaEvent.NATIVE_RESULT_SUCCESS, root.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * productJson is used twice: its type field chooses the argument for billingClient.a, and the
     * whole text is parsed into an o for the builder. Only "subs" also sets accountID and 3. If
     * parsing into o fails, skuDetails stays null and is still passed on. A nonzero result code
     * ends the call with only a log line.
     */
    public void purchase(String productJson,String accountID){

        try {
            JSONObject json = new JSONObject(productJson);
            String type = json.optString("type");
            h result;
            if (type.equals("subs")){
                result = billingClient.a("subscriptions");
                Log.d(TAG, "SUB");
            }else{
                result = billingClient.a("inAppItemsOnVr");
            }
            Log.d(TAG, "RESULT===" + result.a() + "    " + result.b());
            if (result.a() == 0) {
                o skuDetails = null;
                try {
                    skuDetails = new o(productJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                g.a builder
                         = type.equals("subs")? g.j().a(skuDetails).a(accountID).a(3): g.j().a(skuDetails);
                billingClient.a(Cocos2dxHelper.getActivity(),
                        builder.a());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends purchase.d() and purchase.f() to the client. The reply is always reported under
     * IAP_CONSUME_CALL_BACK with the record's fields and errMsg, whatever its code, so the
     * receiver must check the code.
     */
    public void acknowledgePurchase(final l purchase){

        a_2.a builder
                = a_2.c().a(purchase.d()).
                b(purchase.f());
        billingClient.a(builder.a(), new b_2() {
            @Override
            public void onAcknowledgePurchaseResponse(h billingResult) {
                JSONObject root = new JSONObject();
                try{
                    root.put("developerPayload",purchase.f());
                    root.put("orderId",purchase.a());
                    root.put("originalJson",purchase.h());
                    root.put("signature",purchase.i());
                    root.put("productId",purchase.b());
                    root.put("purchaseState",purchase.e());
                    root.put("purchaseToken",purchase.d());
                    root.put("purchaseTime",purchase.c());
                    root.put("errMsg",billingResult.b());
                    PokaaEvent.nativeCallBack(IAP_CONSUME_CALL_BACK, billingResult.a(), root.toString());
                    Log.d(TAG,"onAcknowledgePurchaseResponse==" + root.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消耗purchase，只能消耗非订阅
     * @param purchase 购买记录
     */
    public void consumePurchases(final l purchase){
        // The payload has the same fields as in acknowledgePurchase, but errMsg is added only on
        // failure. On code 0, purchaseToken is replaced by the token that the callback supplies.
        j.a params = j.c().
                b(purchase.f()).
                a(purchase.d());
        billingClient.a(params.a(), new k() {
            @Override
            public void onConsumeResponse(h billingResult, String purchaseToken) {
                JSONObject root = new JSONObject();
                try{
                    root.put("developerPayload",purchase.f());
                    root.put("orderId",purchase.a());
                    root.put("originalJson",purchase.h());
                    root.put("signature",purchase.i());
                    root.put("productId",purchase.b());
                    root.put("purchaseState",purchase.e());
                    root.put("purchaseToken",purchase.d());
                    root.put("purchaseTime",purchase.c());
                    if (billingResult.a() == 0){
                        root.put("purchaseToken",purchaseToken);
                        PokaaEvent.nativeCallBack(IAP_CONSUME_CALL_BACK, billingResult.a(), root.toString());
                    }else{
                        root.put("errMsg",billingResult.b());
                        PokaaEvent.nativeCallBack(IAP_CONSUME_CALL_BACK, billingResult.a(), root.toString());
                    }
                    Log.d(TAG,"onConsumeResponse==" + root.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 结束连接，释放资源
     */
    public void endConnection(){
        // Needs init to have run first. The client object is kept afterwards.
        billingClient.b();
    }

    /**
     * 处理未发货的订单：订阅确认，其余消耗
     */
    public void handlePurchase(String purchaseJson){
        try {
            // The JSON must carry a signature field and a developerPayload field that is itself
            // JSON text with a type. Only records whose e() is 1 are handled. For example, a
            // developerPayload of {"type":"subs"} leads to acknowledgePurchase, while any other or
            // missing type leads to consumePurchases. A developerPayload that is not JSON skips
            // both.
            JSONObject record = new JSONObject(purchaseJson);
            String devParam = record.optString("developerPayload");
            String signature = record.optString("signature");
            l purchase = new l(purchaseJson, signature);
            // 1 = 已购买
            if (purchase.e() == 1) {
                Log.d(TAG, "purchase===" + purchase.toString());
                Log.d(TAG, "purchase===" + purchase.f());
                try {
                    JSONObject developerPayload = new JSONObject(devParam);
                    String type = developerPayload.optString("type");
                    Log.d(TAG, "TYYP====" + type);
                    if (type.equals("subs")) {
                        acknowledgePurchase(purchase);
                        Log.d(TAG, "acknowledgePurchase");
                    } else {
                        Log.d(TAG, "consumePurchases");
                        consumePurchases(purchase);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
