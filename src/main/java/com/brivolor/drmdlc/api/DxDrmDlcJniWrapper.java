/*
 * Loads the native DxDrmDlcCore library on first use of the class and exposes one native call.
 */
package com.brivolor.drmdlc.api;

public class DxDrmDlcJniWrapper {
	 static {
		  try{
		    System.loadLibrary("DxDrmDlcCore");
		  } catch (UnsatisfiedLinkError e) {
		     System.out.print(e.getMessage());
		   }
		  }
		  
    public static final native int OplSetEventKey(String type, String id);
 
}
