/*
 * Makes part of a string bold, colored, un-underlined and clickable, and hands the clicked view's
 * tag to a callback.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.findmapbox.R;

/*
点击自适应文本中需要点击的文字并局部改变文字的色值工具类
 */
public class TextSpanUtils {

    public static SpannableStringBuilder createSpan(Context context, String text, String needText, ISpanClickCallBack iSpanClickCallBack){
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(text);
        // The span runs from the first occurrence of needText to the start of its last, so
        // needText must appear at least twice. In "a[x]b[x]" with "[x]", indexes 1 and 5 mark
        // "[x]b"; with fewer matches the text comes back plain.
        int startIndex = text.indexOf(needText);
        int endIndex = text.lastIndexOf(needText);
        if (startIndex < 0 || endIndex <0 || startIndex==endIndex){
            return spanStr;
        }
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (iSpanClickCallBack!=null){
                    // The tag is read from the clicked widget at click time, so it can be set
                    // after the span is built.
                    Object tag = widget.getTag();
                    iSpanClickCallBack.clickSpan(tag);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(context.getResources().getColor(R.color.color_3A5BFF));
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

}
