/*
 * Builds and shows a dialog from the custom_alert layout with an optional title, an HTML message
 * with clickable links, and one or two buttons. The constructors chain, each adding one field to
 * the one before, so all state is fixed at construction and only read by showDialog. With a button
 * array, its first entry labels the positive button and its second the negative; without one, only
 * a positive button labelled with OK is shown. Both buttons cancel the dialog, and the positive
 * one also checks the first tab of TabContainerActivity's radio bar when resource is 100.
 */
package com.alrozo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import forexcopy.trading.R;

public class AlertDialogManager {



          /**
           * showDialog builds its Dialog on this context, so it must come from one of the
           * constructors that take a Context.
           */
          Context context;
          /**
           * Only the value 100 is tested, in the positive button handler; the default 0 means no
           * tab switch.
           */
          int resource;
     /**
      * When set, it needs at least two entries: index 0 labels the positive button and index 1 the
      * negative one, so a shorter array throws ArrayIndexOutOfBoundsException in showDialog.
      */
     String[] btnArray;
          /**
           * These labels are static and not final, so reassigning one changes it for every dialog
           * shown afterwards.
           */
          public static String YES ="Yes";
          public static String NO ="No";
          public static String OK ="Ok";
          public static String  CANCEL = "Cancle";


          public AlertDialogManager() {}

          /**
           * Left null, the layout's own title text stays in place.
           */
          String title = null;

          /**
           * Parsed as HTML when shown, so tags such as line breaks render instead of appearing as
           * text.
           */
          String message = null;


          public AlertDialogManager(Context context) {
               this.context = context;
          }
          public AlertDialogManager(Context context,String title) {
               this(context);
               this.title = title;
          }
          public AlertDialogManager(Context context,String title,String message) {
               this(context,title);
               this.message = message;
          }

          public AlertDialogManager(Context context,String title,String message,int resource) {
               this(context,title,message);
               this.resource = resource;
          }
          public AlertDialogManager(Context context,String title,String message,int resource,String[] btnArray) {
               this(context,title,message,resource);
               this.btnArray =btnArray;
          }

          public interface MyOnclickForAlert {
               void negProg();
               void posProg();
          }

          public void showDialog() {


               final Dialog dialog = new Dialog(context);
               // Window features must be requested before setContentView, or Android throws an
               // AndroidRuntimeException.
               dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               dialog.setContentView(R.layout.custom_alert);
               Button btnPositive = dialog.findViewById(R.id.btn_positive);
               Button btnNegative = dialog.findViewById(R.id.btn_Negative);

               TextView txtDialogTitle = dialog.findViewById(R.id.txt_dialog_title);
               TextView txtDilogMessage = dialog.findViewById(R.id.txtDilogMessage);
               txtDilogMessage.setAutoLinkMask(Linkify.ALL);
               txtDilogMessage.setMovementMethod(LinkMovementMethod.getInstance());

               if(title != null){
                    txtDialogTitle.setText(title);
                    }
               if(message != null){
                    txtDilogMessage.setText(Html.fromHtml(message));

               }
               // A button array turns on the two-button form; the negative button is forced
               // visible here since the else branch hides it.
               if (btnArray != null) {
                    btnNegative.setVisibility(View.VISIBLE);
                  btnPositive.setText(btnArray[0]);
                  btnNegative.setText(btnArray[1]);
               }

               else{
                    btnPositive.setText(OK);
                    btnNegative.setVisibility(View.GONE);
               }

               // positive button closes the dialog and, for resource 100, switches to the first tab
                    btnPositive.setOnClickListener(new View.OnClickListener() {

                         @Override
                         public void onClick(View v) {
                              // Close dialog
                              dialog.cancel();
                             // The radio bar is a static field of TabContainerActivity, so that
                             // activity must already have set it.
                             if(resource ==100)
                                TabContainerActivity.radioTabBar.check(R.id.tab1);
                         }
                    });


               btnNegative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                         dialog.cancel();
                    }
               });

               // Shows the dialog; the listeners above hold the final dialog reference so either
               // button can cancel it.
               dialog.show();

          }

          public void finishActivityFromContext(Activity activity){

          }


}
