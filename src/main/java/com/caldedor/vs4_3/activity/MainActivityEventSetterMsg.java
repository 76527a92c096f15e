/*
 * Runs the main screen's mailbox: a list popup of server messages, a detail popup for one message,
 * and an unread dot on the message button. All methods share the message list held in
 * GlobalValues.msg, a JSONArray of message objects that reloadMsgs fills from the server and that
 * the adapter, the detail popup, the delete path and the claim path read or edit in place. Every
 * view is looked up through MainActivityEventSetterProfile.findViewById, so that lookup must
 * already resolve the main layout before any method here runs. The usual path is set, then
 * showMsgPopup, then a row tap opening showMsgDetailPopup, from which a message is marked read,
 * deleted or has its attached items claimed.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.ItemMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.data.UserHeroData;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.network.UserResClient;
import com.caldedor.vs4_3.sound.SoundManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityEventSetterMsg {
	
	/**
	 * Mailbox codes matched against each message's "title" field; getMailTitle and getMailBody
	 * test them by array position 0 to 5, so reordering the array changes which text each code
	 * gets.
	 */
	static final String[] mailbox_codes = {"WELCOME", "CHAPTERCLEAR", "PURCHASE", "REWARD", "REDEEM", "BOSSCLEAR"};
	
	/**
	 * Wires the left message button to open the list popup; the context is kept by the listener
	 * and later handed to the list adapter for inflating rows.
	 */
	public static void set(final Context context)
	{
		View bt = (View) MainActivityEventSetterProfile.findViewById(R.id.main_left_bt_msg);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				// sound
				SoundManager.soundBt();
				//
						
				showMsgPopup(context);
			}
		});
	}
	
	/**
	 * Shows the list popup; tapping the outer popup view or the close button hides it again.
	 */
	static void showMsgPopup(final Context context)
	{
		View pop = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_popup);
		pop.setVisibility( View.VISIBLE );
		pop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.soundBt();
				hideMsgPopup();
			}
		});
		
		
		// The empty listener makes the body view consume its own taps, so, where the body sits
		// inside the popup, tapping it does not reach the popup's close listener.
		MainActivityEventSetterProfile.findViewById( R.id.main_msg_popup_body ).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		MainActivityEventSetterProfile.findViewById( R.id.main_msg_popup_close ).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.soundBt();
				hideMsgPopup();
			}
		});
		
		ListView lv = (ListView) MainActivityEventSetterProfile.findViewById( R.id.main_msg_popup_list );
        // A fresh adapter is set each time the popup opens; it reads GlobalValues.msg directly on
        // every call rather than holding its own list.
        MsgListAdapter adpt = new MsgListAdapter( context );
        lv.setAdapter(adpt);
	}

	static void hideMsgPopup()
	{
		View pop = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_popup);
		pop.setVisibility( View.GONE );
	}
	


	/**
	 * Turns a server timestamp into "yyyy-MM-dd HH:mm:ss", dropping the milliseconds; because the
	 * Z is quoted it is matched as a literal letter, so both parse and format use the device's
	 * default time zone and no UTC shift happens. Returns an empty string if parsing fails,
	 * including on null input.
	 */
	public static String myDateTimeStr( String s_time )
	{
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			Date d = formatter.parse(s_time);
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return df.format(d);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	/**
	 * Same parse as myDateTimeStr, but returns epoch milliseconds, or -1 when the text cannot be
	 * parsed.
	 */
	public static long getLongFromSvrDateTime( String s_time )
	{
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			Date d = formatter.parse(s_time);
			
			return d.getTime();
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return -1;		
	}
	
	/**
	 * Replaces the whole shared message array with the server's "result" array and then refreshes
	 * the unread dot; an already open list is not refreshed here, and on failure the previous
	 * array stays as it was.
	 */
	public static void reloadMsgs()
	{
		UserClient.get_all_msg(new RestCallBack() {
	    	 
			@Override
			public void onResponse (JSONObject resp)
			{
				try 
		    	{	
		    		// json data 적용
		    		GlobalValues.msg = resp.getJSONArray("result");
					setMsgNoti();
		    	}
		    	catch(Exception e) {
		    		e.printStackTrace();
		    	}
			}

			public void onFail( String errCode )
			{
				
			}
		}, MainActivityEventSetterProfile.mainActivity);
	}

	/**
	 * Shows the unread dot when any message's read_at is the text "null"; with org.json a JSON
	 * null read through getString comes back as the string "null", which is what this test
	 * catches.
	 */
	public static void setMsgNoti()
	{
		boolean b_unread = false;
		try
		{
			if( GlobalValues.msg != null )
			{
				for(int i=0;i<GlobalValues.msg.length();i++)
				{
					// A message missing read_at makes getString throw; the catch then ends the
					// scan, keeping whatever b_unread was found so far.
					JSONObject jobj = GlobalValues.msg.getJSONObject(i);
					if( jobj.getString("read_at") == null || jobj.getString("read_at").equals("null") )
					{
						b_unread = true;
						break;
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// INVISIBLE rather than GONE keeps the dot's layout space, so the button does not shift
		// when the dot toggles.
		View vw_noti = MainActivityEventSetterProfile.findViewById( R.id.main_left_bt_msg_noti );
		if( b_unread )
			vw_noti.setVisibility( View.VISIBLE );
		else
			vw_noti.setVisibility( View.INVISIBLE );

		
	}
	
	/**
	 * Builds one list row per entry of GlobalValues.msg; rows are not cached, so any change to
	 * that array shows up on the next notifyDataSetChanged.
	 */
	static class MsgListAdapter extends BaseAdapter
	{
		Context context;
		
		public MsgListAdapter( Context context )
		{
			super();
			this.context = context;
		}

		@Override
		public int getCount() 
		{
			try
			{
				// A null message array throws here and is reported as an empty list.
				return GlobalValues.msg.length();
			}catch( Exception e )
			{
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a new row on every call and ignores convertView, so no state from a
			// recycled row can leak into another position.
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.main_msg_popup_list_row, parent, false);
            
            final ImageView vw_unread = (ImageView)row.findViewById( R.id.item_msg_unread );
            final ImageView vw_type = (ImageView)row.findViewById( R.id.item_msg_type );
            final TextView tv_title = (TextView)row.findViewById( R.id.item_msg_title );
            final TextView tv_dt = (TextView)row.findViewById( R.id.item_msg_datetime );
            
            
            try
            {
            	// Kept final because the row's click listener captures this same object, which is
            	// also the instance stored in GlobalValues.msg.
            	final JSONObject jobj = GlobalValues.msg.getJSONObject(position);
            	
            	// The message's "title" field holds the mailbox code, and "message" holds extra
            	// data used to fill in the title.
            	tv_title.setText( getMailTitle( jobj.getString("title"), jobj.getString("message") ) );
            	tv_dt.setText( myDateTimeStr(jobj.getString("created_at")) );
            	
            	// Only type "01" changes the icon; other types keep the image set in the row
            	// layout.
            	if( jobj.get("type").equals("01") )
            		vw_type.setImageResource( R.drawable.ui_noti_msg );
            	
            	
            	// Same unread test as setMsgNoti, so the row marks and the button dot agree.
            	if( jobj.getString("read_at") == null || jobj.getString("read_at").equals("null") )
				{
            		vw_unread.setVisibility( View.VISIBLE );
				}
            	else
            		vw_unread.setVisibility( View.INVISIBLE );

            	row.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						SoundManager.soundBt();	
						// Passing the shared object means the detail popup's edits to read_at and
						// item_get appear in this list once updateMsgs runs.
						MainActivityEventSetterMsg.showMsgDetailPopup(jobj);
					}
				});
            	
			}catch( Exception e )
			{
				e.printStackTrace();
			}
            
            return row;
		}
	}
	
	/**
	 * Redraws the list popup's rows; requires showMsgPopup to have already set the adapter on the
	 * list.
	 */
	static void updateMsgs()
	{
        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById( R.id.main_msg_popup_list );
        BaseAdapter adpt = (BaseAdapter)lv.getAdapter();
        adpt.notifyDataSetChanged();
	}
	/**
	 * Removes only the first entry whose msg_no matches, then redraws the list; when no entry
	 * matches, the array is unchanged.
	 */
	static void deleteMsg( String msg_no )
	{
		try
		{
			for(int i=0;i<GlobalValues.msg.length();i++)
			{
				JSONObject jobj = GlobalValues.msg.getJSONObject(i);
				if( jobj.getString("msg_no").equals(msg_no) )
				{
					GlobalValues.msg.remove(i);
					break;
				}
			}
			
			updateMsgs();
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Re-renders the detail popup for a changed message by hiding it and running the full show
	 * again, which also re-binds every button and sends another read request.
	 */
	static void updateMsgInDetail( JSONObject jobj )
	{
		hideMsgDetailPopup();
		showMsgDetailPopup(jobj);
	}
	
	/**
	 * Fills the detail popup from one message object: title, body, up to three attached items,
	 * then marks the message read on the server and binds the delete and claim buttons. Any JSON
	 * error jumps to the catch, leaving the buttons bound as they were from the previous message.
	 */
	public static void showMsgDetailPopup(final JSONObject jobj)
	{
		View pop = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup );
		pop.setVisibility( View.VISIBLE );
		pop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.soundBt();
				hideMsgDetailPopup();
			}
		});
		MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_body ).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_close ).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.soundBt();
				hideMsgDetailPopup();
			}
		});
		
		final TextView tv_title = (TextView) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_title );
		final TextView tv_contents = (TextView) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_contents );
		final View bt_delete = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_delete );
		final View bt_get = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_get );
		
		final View item_lay = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup_item_lay );
		
		Log.d("kkk", ""+jobj);
		try
		{
			tv_title.setText( getMailTitle( jobj.getString("title"),jobj.getString("message") ) );
			tv_contents.setText( getMailBody(jobj.getString("title"),jobj.getString("message")) );
			
			// "item" is a string holding a JSON array of [item_no, count] pairs, for example
			// "[[12,2],[10003,1]]".
			JSONArray item_array = new JSONArray( jobj.getString("item") );
			
			
			final String msg_no = jobj.getString("msg_no");
			// "Y" means the items were already claimed; it hides the claim button and dims each
			// slot with its done mark.
			final String item_get = jobj.getString("item_get");
			
			
			if( item_array.length() > 0 )
			{
				if( item_get.equals("Y") )
						bt_get.setVisibility(View.GONE);
				else	bt_get.setVisibility(View.VISIBLE);
				item_lay.setVisibility(View.VISIBLE);
				
				int[] item_rids = {R.id.main_msg_detail_popup_item1, 
						R.id.main_msg_detail_popup_item2, 
						R.id.main_msg_detail_popup_item3};						
				// Only three slots exist, so entries after the third are not shown, although
				// startUserAddItem grants every entry.
				for(int i=0;i<3;i++)
				{
					View item = (View) MainActivityEventSetterProfile.findViewById( item_rids[i] );
					if( i< item_array.length() )
					{
						final JSONArray item_data = item_array.getJSONArray(i);
						final int item_no = item_data.getInt(0);
						final int item_cnt = item_data.getInt(1);
						
						item.setVisibility( View.VISIBLE );
						
						TextView tv_cnt = (TextView)item.findViewById( R.id.item_desc );
						ImageView iv_item = (ImageView)item.findViewById( R.id.item_img );
						View done = (View)item.findViewById( R.id.item_done );
						
						// item numbers above 10000 are heroes
						if( item_no > 10000 )
						{	
							// Item numbers above 10000 are heroes: 10003 becomes code 3 and its
							// image is looked up with category 3.
							int code_id = item_no - 10000;
							int rid = MetaInfoManager.getRid(3, code_id);
							
							iv_item.setImageResource(rid);
						}
						else
						{
							InvenItem itm = null;
							// 950 and 1000 have no InvenItem, so the slot is laid out with null
							// and its image is then replaced by a part of the etc2 drawable,
							// selected by position 1 of that item's metadata.
							if( item_no != 950 && item_no != 1000 )
							{
								itm =  InvenItem.getItemByItemNo( item_no );
							}
								
							
							MainActivityEventSetterBag.updateItemItemLay( item, itm, false );
							
							if( item_no == 950 || item_no == 1000 )
							{
								BitmapLoader.loadBitmapPart(R.drawable.etc2, (Integer)ItemMetaDataManager.getItemMetaData( item_no, null, 0).get(1), 128, 16, MainActivityEventSetterProfile.mainActivity, iv_item );
							}
							
						}							
						tv_cnt.setText( ""+item_cnt );
						
						// A count of 0 or 1 is hidden; counts of 2 or more are shown.
						if( item_cnt < 2 )
							tv_cnt.setVisibility(View.GONE);
						else
							tv_cnt.setVisibility(View.VISIBLE);
						
						
						if( item_get.equals("Y") )
						{
							done.setVisibility(View.VISIBLE);
							tv_cnt.setAlpha(0.5f);
							iv_item.setAlpha(0.5f);
						}
						else
						{
							done.setVisibility(View.GONE);
							tv_cnt.setAlpha(1.0f);
							iv_item.setAlpha(1.0f);
						}
					}
					else
					{
						item.setVisibility( View.GONE );
					}					
				}
			}
			else
			{
				bt_get.setVisibility( View.GONE );
				item_lay.setVisibility( View.GONE );
			}
			
			
			// read 로 변경
			UserClient.read_msg(msg_no, new RestCallBack() {
		    	 
    			@Override
    			public void onResponse (JSONObject resp)
    			{
    				try 
    		    	{
    		    		jobj.put("read_at", "-");
    		    		updateMsgs();
    		    		setMsgNoti();
    		    	}
    		    	catch(Exception e) {
    		    		e.printStackTrace();
    		    	}
    			}

    			public void onFail( String errCode )
    			{
    				
    			}
    		}, MainActivityEventSetterProfile.mainActivity);	
			
		
			
			// Deletion asks for confirmation first; only after the server confirms is the popup
			// closed and the local entry removed, and a server failure changes nothing.
			bt_delete.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					SoundManager.soundBt();
					
					MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.mainActivity, R.string.ui_sure_delete, 0, 0, -1, -1, null, -1, null, null, new SurePopSuccessCallback() {
						public void doOnSuccess() 
						{
							UserClient.delete_msg(msg_no, new RestCallBack() {
					        	 
								@Override
								public void onResponse (JSONObject resp)
								{
									hideMsgDetailPopup();
					        		deleteMsg(msg_no);
					        		// sound
									SoundManager.soundBtTrash();
								}
								public void onFail( String errCode )
								{
									
								}
							}, MainActivityEventSetterProfile.mainActivity);
						}
					});
						
				}
			});
			
			
			// Items are granted locally by startUserAddItem before the server records the claim;
			// only if that grant returns true is get_msg_item called, and on success item_get is
			// set to "Y" and the popup redrawn. Its onFail does nothing, so local grants already
			// made stay in place.
			bt_get.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					SoundManager.soundBt();
					
					if( startUserAddItem( msg_no ) )
					{
						UserClient.get_msg_item(msg_no, new RestCallBack() {
				        	 
							@Override
							public void onResponse (JSONObject resp)
							{
								try {
									jobj.put("item_get", "Y");
									updateMsgs();
					        		updateMsgInDetail( jobj);
					        		
					        		// sound
									SoundManager.soundBtBuySome();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							public void onFail( String errCode )
							{
								
							}
						}, MainActivityEventSetterProfile.mainActivity);	
					}
					
					
				}
			});
			
			
			
		}catch( Exception e )
		{
			e.printStackTrace();
		}		
	}

	public static void hideMsgDetailPopup()
	{
		View pop = (View) MainActivityEventSetterProfile.findViewById( R.id.main_msg_detail_popup );
		pop.setVisibility( View.GONE );
	}
	
	/**
	 * Grants a message's items on the device and returns whether the claim may go ahead. It finds
	 * the message by msg_no in the shared array, checks inventory room, adds inventory items and
	 * heroes at once, and sends the 950 and 1000 totals to the server.
	 */
	static boolean startUserAddItem( String msg_no )
	{
		
		int tot = 0;
		JSONArray items = null;
		
		try
		{
			JSONObject jobj = null;
			for(int i=0;i<GlobalValues.msg.length();i++)
			{
				JSONObject cur = GlobalValues.msg.getJSONObject(i);
				
				if( cur.getString("msg_no").equals(msg_no) )
				{
					jobj = cur;
					break;
				}
			}
			
			if( jobj != null  )
			{	
				items = new JSONArray( jobj.getString("item") );
				
				for(int i=0;i<items.length();i++)
				{
					JSONArray item_data = items.getJSONArray(i);
					int item_no = item_data.getInt(0);
					int item_cnt = item_data.getInt(1);
					
					// Entries 950 and 1000 are left out of the inventory room check; every other
					// entry, heroes included, adds its full count to tot.
					if( item_no == 1000 || item_no == 950 )
					{}
					else
					{
						tot += item_cnt;
					}
				}			
				
				// Room check against a limit of 60: with 55 items held and tot of 6, 61 is over
				// 60, so the inventory full popup is shown and nothing is granted.
				if( InvenItemManager.getInvenItemManager().items.size() + tot > 60 )
				{					
					InvenItemManager.getInvenItemManager().showInventoryFull(MainActivityEventSetterProfile.mainActivity);
					return false;
				}
				else
				{
					
					// item 증가
					int gold = 0;
					int bosuk = 0;
					// Second pass: 950 counts add to bosuk, 1000 counts add to gold, heroes are
					// added once per entry whatever their count, and other items are added one by
					// one, count times.
					for(int i=0;i<items.length();i++)
					{
						JSONArray item_data = items.getJSONArray(i);
						int item_no = item_data.getInt(0);
						int item_cnt = item_data.getInt(1);
						
						if( item_no == 950 )
						{
							bosuk += item_cnt;
						}
						else if( item_no == 1000 )
						{
							gold += item_cnt;
						}
						else
						{
							if( item_no > 10000 )
							{
								
								item_no = item_no - 10000;
								UserHeroData.addHero(item_no, MainActivityEventSetterProfile.mainActivity);
							}
							else
							{
								for(int j=0; j < item_cnt ;j++)
								{
									InvenItemManager.getInvenItemManager().addItem( item_no, 0, 0, MainActivityEventSetterProfile.mainActivity, true );
								}
							}							
						}
						
					}	
					
					
					// With no 950 or 1000 entries the claim succeeds without a resource call.
					if( bosuk == 0 && gold == 0 ) return true;
					
					// 서비스 호출 (gold,bosuk) -> 성공 메뉴 업데이트 -> callback
					final int add_bosuk = bosuk;
					final int add_gold = gold;
					// The local balances and the header change only after the server accepts the
					// addition; the method returns true straight away without waiting for this
					// reply.
					UserResClient.add( bosuk, gold, "", new RestCallBack() {
							
						public void onResponse(JSONObject resp)
						{
							LocalDataManager.addUserBosuk( add_bosuk, MainActivityEventSetterProfile.mainActivity );
							LocalDataManager.addUserGold( add_gold, MainActivityEventSetterProfile.mainActivity );
							
							MainActivityEventSetterProfile.setMainHeaderValues();
						}
						
						public void onFail( String errCode )
						{
						}
					}, MainActivityEventSetterProfile.mainActivity);
				}		
			}
			
			return true;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		// Reached when any step throws, such as malformed item JSON; inventory items or heroes
		// added before the throw stay added.
		return false;
	}
	
	/**
	 * Picks the localized title for a mailbox code, or an empty string for an unknown code. Only
	 * CHAPTERCLEAR uses msg: for "1,4" the title's {{stage}} becomes the difficulty string at
	 * index 1, then " - ", then the chapter title at index 4; fields after the second are ignored.
	 */
	public static String getMailTitle( String type, String msg )
	{
		if( type.equals(MainActivityEventSetterMsg.mailbox_codes[0]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_welcome_title );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[1]) )
		{
			String s = MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_clearchapter_title );
			
			
			String[] msgs = msg.split(",");
			String part = "";
			for(int i=0;i<msgs.length;i++)
			{
				if( i == 0 )
				{
					// A non-numeric field throws NumberFormatException, which is not caught here;
					// the callers' try blocks catch it, skipping the rest of that row or popup
					// setup.
					int idx = Integer.parseInt( msgs[i] );					
					part = MainActivityEventSetterProfile.mainActivity.getString( StageActivity.difficulty_str_rids[idx] );
				}
				else if( i == 1 )
				{
					int idx = Integer.parseInt( msgs[i] );
					part += (" - " + MainActivityEventSetterProfile.mainActivity.getString( StageDataManager.chapter_titles[idx] ));
				}
				else
				{
					break;
				}
			}
			
			s = s.replace("{{stage}}", part);
			return s;
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[2]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_pkgbuy_title );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[3]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_reward_title );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[4]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_redeem_title );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[5]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_bossclear_reward_title );
		}
		
		return "";
		
		
	}
	/**
	 * Fixed body text for each mailbox code, chosen by the same array positions as getMailTitle;
	 * msg is not read, and an unknown code gives an empty string.
	 */
	public static String getMailBody( String type, String msg )
	{
		if( type.equals(MainActivityEventSetterMsg.mailbox_codes[0]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_welcome_content );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[1]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_clearchapter_content );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[2]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_pkgbuy_content );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[3]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_reward_content );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[4]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_redeem_content );
		}
		else if( type.equals(MainActivityEventSetterMsg.mailbox_codes[5]) )
		{
			return MainActivityEventSetterProfile.mainActivity.getResources().getString( R.string.mailbox_bossclear_reward_content );
		}
		
		return "";
		
		
	}
}
