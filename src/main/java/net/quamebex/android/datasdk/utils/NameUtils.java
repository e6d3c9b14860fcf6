/*
 * Masks the leading characters of a Chinese personal name for display. It hides two characters
 * when the name starts with a listed two-character compound surname and one character otherwise.
 */
package net.quamebex.android.datasdk.utils;

import android.text.TextUtils;

public class NameUtils {

  private static String getNameIgnoreFirst(String name){
    // Names of one character, and null or empty input, come back unchanged; "张三" becomes "*三".
    if(!TextUtils.isEmpty(name) && name.length()>1){
      return  "*" + name.substring(1, name.length());
    }
    return name;
  }

  public static String getNameIgnoreSurname(String name){
    // Only names longer than two characters are checked against the list, so a bare two-character
    // compound surname falls through and has only its first character masked.
    if(!TextUtils.isEmpty(name) && name.length()>2){
      String[] fuxing={"欧阳","太史","端木","上官","司马","东方","独孤","南宫","万俟","闻人","夏侯","诸葛"
      ,"尉迟","公羊","赫连","澹台","皇甫","宗政","濮阳","公冶","太叔","申屠","公孙","慕容","仲孙","钟离"
      ,"长孙","宇文","司徒","鲜于","司空","闾丘","子车","亓官","司寇","巫马","公西","颛孙","壤驷","公良"
      ,"漆雕","乐正","宰父","谷梁","拓跋","夹谷","轩辕","令狐","段干","百里","呼延","东郭","南门","羊舌"
      ,"微生","公户","公玉","公仪","梁丘","公仲","公上","公门","公山","公坚","左丘","公伯","西门","公祖"
      ,"第五","公乘","贯丘","公皙","南荣","东里","东宫","仲长","子书","子桑","即墨","达奚","褚师","吴铭"};
      for(int i=0;i<fuxing.length;i++)
      {
        if(name.startsWith(fuxing[i])){
          // For example, "欧阳XY" becomes "**XY".
          return "**"+name.substring(2,name.length());
        }
      }
    }
    return getNameIgnoreFirst(name);
  }

}
