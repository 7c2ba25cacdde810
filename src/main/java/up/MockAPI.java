/*
 * Simulates in-app billing. Products registered with addFakeItem go into a static list, and the
 * request methods answer asynchronously through Core.Callback. initialize must run before any
 * other call, because it creates the list and terminate sets it back to null. requestPurchase asks
 * for confirmation in a dialog and records the answer in the item's owned flag, which
 * requestRestoreTransactions later reports for every item.
 */
package up;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public final class MockAPI {

	/**
	 * Shared by all methods and used as the lock in getItem and addFakeItem. It is null before
	 * initialize and after terminate, and calls made then throw a NullPointerException.
	 */
	private static ArrayList<FakeItem> items;

	/** @hide */
	protected static void initialize(Context context) {
        // A fresh list replaces any earlier one, so calling initialize again drops every
        // registered item and its owned flag.
        items = new ArrayList<FakeItem>();
        LoadItems();		
	}

	/** @hide */
	protected static final void terminate() {
        items=null;
	}
    
    private static void LoadItems() {
    }

    private static void SaveItems(){
    }
    
    /**
     * Linear search that returns the first item whose productId matches, or null. With duplicate
     * ids, later entries are never found.
     */
    private static FakeItem getItem(String productId){
		synchronized(items){
    		for(int i=0;i<items.size();i++){
    			FakeItem item = items.get(i);
    			if(item.productId.equals(productId)){
    				return item;
    			}
    		}
    		return null;
    	}
    }
	
    /**
     * Adds without checking for an existing id, so registering the same productId twice keeps both
     * entries.
     */
    public static final void addFakeItem(String productId,String price){
    	if(Config.debug){
			Debug.v("MockAPI.requestBillingSupported");
		}
		synchronized(items){
			items.add(new FakeItem(productId,price));
		}
    }
    
    /**
     * Always answers "yes" through Inapp_onBillingSupported.
     */
    public static final void requestBillingSupported(){
    	if(Config.debug){
			Debug.v("MockAPI.requestBillingSupported");
		}
		Core.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				try{
					Core.Callback("Inapp_onBillingSupported","yes");
				}catch(Exception ex){
					if(Config.throwError){
	                    throw new RuntimeException(ex);
	                }else {
	                    if (Config.debug) {
	                        ex.printStackTrace();
	                    }
	                }
				}
			}
		});
    }
    
    public static final void requestPurchase(final String productId){
    	if(Config.debug){
			Debug.v("MockAPI.requestPurchase");
		}
		Core.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				try{
					final FakeItem fakeItem = getItem(productId);
					// An unknown id only logs a warning under Config.debug. No callback is sent,
					// so the game gets no answer.
					if(fakeItem==null){
						if(Config.debug){
							Debug.w("MockAPI Product Not Found "  + productId);
						}
					}else{
				    	// An item that is already owned also gets no callback, only a debug
				    	// warning.
				    	if(!fakeItem.owned){
							AlertDialog.Builder dialog = new AlertDialog.Builder(Core.activity);
							dialog.setTitle("MockAPI");
						    // Not cancelable, so the player must press Buy or Cancel and exactly
						    // one callback fires.
						    dialog.setCancelable(false);
						    dialog.setMessage("Would you like to purchase the item " + fakeItem.productId + " for " + fakeItem.price + "?");
						    dialog.setIcon(android.R.drawable.ic_dialog_info);
						    dialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialogInterface, int which) {
									if(Config.debug){
										Debug.w("MockAPI Product cancelled "  + fakeItem.productId);
									}
									// Cancel reports Inapp_onItemPurchaseNOK. The dialog appears
									// only for unowned items, so owned stays false.
									fakeItem.owned=false;
									SaveItems();
									Core.Callback("Inapp_onItemPurchaseNOK", productId);
								}
					        });
						    dialog.setPositiveButton("Buy",new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialogInterface, int which) {
									if(Config.debug){
										Debug.w("MockAPI Product buyed "  + fakeItem.productId);
									}
									// Marking the item owned makes later requestPurchase calls for
									// it silent and makes requestRestoreTransactions report it as
									// OK.
									fakeItem.owned=true;
									SaveItems();
									Core.Callback("Inapp_onItemPurchaseOK", productId);
								}
					        });
						    dialog.show();
				    	}else{
				    		if(Config.debug){
								Debug.w("MockAPI Product Already buyed "  + productId);
							}
				    	}
					}
				}catch(Exception ex){
					if(Config.throwError){
	                    throw new RuntimeException(ex);
	                }else {
	                    if (Config.debug) {
	                        ex.printStackTrace();
	                    }
	                }
				}
			}
		});
    }
    
    public static final void requestRestoreTransactions(){
    	if(Config.debug){
			Debug.v("MockAPI.requestRestoreTransactions");
		}
		Core.postRunnable(new Runnable() {
			@Override
			public void run() {
				try{
					// Sends one callback per registered item, in list order. For example, items A
					// (owned) and B give OK for A, then NOK for B.
					for(int i=0;i<items.size();i++){
						FakeItem fakeItem = items.get(i);
						if(fakeItem.owned){
							Core.Callback("Inapp_onItemPurchaseOK", fakeItem.productId);
						}else{
							Core.Callback("Inapp_onItemPurchaseNOK", fakeItem.productId);
						}
					}
				}catch(Exception ex){
					if(Config.throwError){
	                    throw new RuntimeException(ex);
	                }else {
	                    if (Config.debug) {
	                        ex.printStackTrace();
	                    }
	                }
				}
			}
		});
    }
    
    /**
     * Mutable record of a fake product. The price is used only in the dialog text.
     */
    private static class FakeItem{
    	public String productId;
    	public String price;
    	public boolean owned = false;
    	
    	public FakeItem(String productId,String price){
    		this.productId = productId;
    		this.price = price;
    	}
    }
}
