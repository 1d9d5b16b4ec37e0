/*
 * Adapts a list of saved accounts to rows showing each account's display name with a delete icon.
 * Rows are recycled through a tag-held view holder. Deleting removes the account from the
 * persistent store by its login name and from the list passed in, so any caller holding the same
 * list sees the removal. The first row gets a gray background and the rest white.
 */
package com.torvato.sdk.s.app.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.sdk.framework.account.UserInfo;
import com.torvato.sdk.framework.account.UserInfoStore;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter
{
  private Context context;
  private List<UserInfo> accounts;
  
  public AccountListAdapter(Context context,List<UserInfo> accounts)
  {
    this.context=context;
    this.accounts=accounts;
  }
  
  @Override
  public int getCount()
  {
    // A null list counts as empty, giving zero rows.
    return accounts!=null?accounts.size():0;
  }

  @Override
  public Object getItem(int position)
  {
    return accounts!=null?accounts.get(position):null;
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    AccountItemHolder holder=null;
    // A new row is inflated only when no recycled view is offered; otherwise the holder stored in
    // its tag is reused.
    if(convertView==null)
    {
      convertView=((Activity)context).getLayoutInflater().inflate(CommonUtil.getResourcesID("torvato_login_account_more_item", "layout", context),null);
      holder=new AccountItemHolder();
      holder.nameText=(TextView)convertView.findViewById(CommonUtil.getResourcesID("name","id",context));
      holder.deleteIcon=(ImageView)convertView.findViewById(CommonUtil.getResourcesID("delete","id",context));
      convertView.setTag(holder);
    }
    else
    {
      holder=(AccountItemHolder)convertView.getTag();
    }
    // Both child views are made non-focusable, so a tap on the row reaches the list's item click
    // listener.
    holder.nameText.setFocusable(false);
    holder.nameText.setText(accounts.get(position).getVname());
    
    holder.deleteIcon.setFocusable(false);
    holder.deleteIcon.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v)
      {
        UserInfoStore store=new UserInfoStore(context);
        // The store is keyed by getUname while the row shows getVname, so removal uses the login
        // name rather than the displayed text.
        store.removeUser(context, accounts.get(position).getUname());
        // The entry is removed from the shared list and the list is refreshed, shifting later rows
        // up by one.
        accounts.remove(position);
        AccountListAdapter.this.notifyDataSetChanged();
      }});
    
    // Backgrounds are set on every bind, so a recycled view never keeps the colour from its
    // previous position.
    if(position==0)
    {
      convertView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_bg_gray", "drawable", context));
    }else{
      convertView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_bg_white", "drawable", context));
    }
    
    return convertView;
  }

  public class AccountItemHolder {
    private TextView nameText;
    private ImageView deleteIcon;
  }
}
