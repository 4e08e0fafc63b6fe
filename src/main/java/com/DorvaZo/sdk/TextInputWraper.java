/*
 * Mirrors edits in an EditText to native input, sending each change as backspaces for the replaced
 * characters followed by the inserted characters. beforeTextChanged records and logs the old text,
 * and afterTextChanged only logs.
 */
package com.DorvaZo.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.DorvaZo.sdk.utils.DorvaZoLog;

class TextInputWraper implements TextWatcher
{
    private EditText mEdit;
    private String beforeStr;
    private boolean beforeHasComposingText = false;
    public TextInputWraper(EditText edit)
    {
        mEdit = edit;
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, 
            int after)
    {
        beforeStr = s.toString();
        DorvaZoLog.d(DorvaZoLog.Tag.INPUT, "beforeTextChanged: " + beforeStr + " 从: " + start + " 开始, 有: " + count 
                + " 个字符要被替换为" + after + " 个");
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String currentStr = s.toString();
        DorvaZoLog.d(DorvaZoLog.Tag.INPUT, "    onTextChanged: " + s + " 从: " + start + " 开始, 有 " + before 
                + " 个字符被替换为了: " + count + " 个") ;
        
        // Send one backspace per replaced character, then the newly entered text
        for(int i = before; i > 0; i--)
        {
           DorvaZoGlobal.ms_c_GLView.onInputEvent("\b");
        }
        
        // The count characters inserted at start
        String inserted = s.subSequence(start, start + count).toString();
        // A pure deletion has count 0, so an empty string is still sent after the backspaces.
        DorvaZoGlobal.ms_c_GLView.onInputEvent(inserted);   
    }
    
    public void afterTextChanged(Editable s)
    {
        DorvaZoLog.d(DorvaZoLog.Tag.INPUT, " afterTextChanged: " + s);     
    }
}
