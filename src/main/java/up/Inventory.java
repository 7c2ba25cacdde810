package up;

import java.util.ArrayList;
import java.util.List;

/**
 * The owned purchases that verified.
 */
final class Inventory
{
	private final List<Purchase> mPurchases = new ArrayList<Purchase>();

	public List<Purchase> getAllPurchases() {
		// This is the live list, not a copy; queryInventoryAsync fills it through this getter.
		return mPurchases;
	}
}
