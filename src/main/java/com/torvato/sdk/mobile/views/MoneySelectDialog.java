/*
 * Dialog in which the user types an amount: cancel reports onCancel and closes, while confirm
 * checks the text and passes it to MoneyCallback.onConfirm. The theme, layout and views are looked
 * up by name at runtime, so those named resources must exist in the host package. Back and outside
 * touches are turned off, which leaves the buttons to close it.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

public class MoneySelectDialog extends Dialog {
  Context context;
  
  EditText moneyInput;
  
  private Button cancelButton;
  
  private Button confirmButton;
  
  MoneyCallback callback;
  
  public MoneySelectDialog(Context context) {
    super(context);
    this.context = context;
  }
  
  public void onCreate(Bundle saveInstanceBundle) {
    super.onCreate(saveInstanceBundle);
    getContext().setTheme(getResourceId(this.context, "torvato_dialog_theme_main", "style"));
    setContentView(getResourceId(this.context, "torvato_dialog_money", "layout"));
    this.moneyInput = (EditText)findViewById(getResourceId(this.context, "money", "id"));
    this.cancelButton = (Button)findViewById(getResourceId(this.context, "cancel", "id"));
    this.confirmButton = (Button)findViewById(getResourceId(this.context, "confirm", "id"));
    // Cancel always dismisses the dialog, with or without a callback.
    this.cancelButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            if (MoneySelectDialog.this.callback != null)
              MoneySelectDialog.this.callback.onCancel(); 
            MoneySelectDialog.this.dismiss();
          }
        });
    this.confirmButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            String money = MoneySelectDialog.this.moneyInput.getText().toString();
            // Empty text shows a toast and keeps the dialog open for another try.
            if (TextUtils.isEmpty(money)) {
              String errorMessage = CommonUtil.getStringByName("torvato_tips_pay_input_money", MoneySelectDialog.this.context);
              Toast.makeText(MoneySelectDialog.this.context, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
              int m = Integer.parseInt(money);
              // The limit is inclusive: "100000" is accepted, while "100001" shows the limit
              // toast.
              if (m > 100000) {
                String errorMessage = CommonUtil.getStringByName("torvato_tips_pay_money_limit", MoneySelectDialog.this.context);
                Toast.makeText(MoneySelectDialog.this.context, errorMessage, Toast.LENGTH_SHORT).show();
              } else if (MoneySelectDialog.this.callback != null) {
                MoneySelectDialog.this.callback.onConfirm(money);
                MoneySelectDialog.this.dismiss();
              } 
            } 
          }
        });
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }
  
  public void setCallback(MoneyCallback callback) {
    this.callback = callback;
  }
  
  /**
   * Resolves a resource by name, type and the context's package; Resources.getIdentifier returns 0
   * when nothing matches.
   */
  public int getResourceId(Context context, String name, String type) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
  
  public interface MoneyCallback {
    void onCancel();
    
    void onConfirm(String money);
  }
}
