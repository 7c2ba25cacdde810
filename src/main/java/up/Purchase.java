package up;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the store's purchase JSON (its signature is checked before).
 */
final class Purchase
{
	private final String mSku;
	private final int mPurchaseState;
	private final String mDeveloperPayload;

	Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// getString throws JSONException when productId is missing. When they are missing, optInt
		// gives 0 (purchased) and optString gives "".
		mSku = o.getString("productId");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return mSku;
	}

	/** 0 purchased, 1 canceled, 2 refunded. */
	public int getPurchaseState() {
		return mPurchaseState;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
