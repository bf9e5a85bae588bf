/*
 * Integer ids for the bindable property names that the generated binding classes use; the
 * seventeen names take every id from 0 to 16, each exactly once.
 */
package com.sollerio.gtmccloud;

public class BR {
  /**
   * Id 0 is the data-binding id for a change to all properties at once.
   */
  public static final int _all = 0;

  public static final int date = 3;

  public static final int fileId = 16;

  public static final int fileMime = 12;

  public static final int id = 15;

  public static final int infoText = 2;

  public static final int isDownload = 1;

  public static final int isFileMode = 10;

  public static final int isMessageMode = 5;

  public static final int isShowInfo = 11;

  public static final int isShowShare = 4;

  public static final int name = 13;

  public static final int path = 8;

  public static final int title = 6;

  public static final int titleName = 9;

  public static final int url = 7;

  public static final int viewModel = 14;
}
