/*
 * Parcelable page for one library, holding its name and URL plus two lists of collection stubs:
 * the regular items and the featured ones.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ModelCreators;

public class LibraryPage implements Parcelable {

		
	public String libraryName;
	public String libraryUrl;
	public ArrayList<LibraryCollectionStub> items;
	public ArrayList<LibraryCollectionStub> featuredItems;

	
	public LibraryPage() {
		
	}
	
	
	@Override
    public int describeContents() {
            return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
    	out.writeString(libraryName);
    	out.writeString(libraryUrl);
    	// writeTypedList writes a -1 count for a null list, so either list may be null; otherwise
    	// each stub is written through its own writeToParcel.
    	out.writeTypedList(items);
    	out.writeTypedList(featuredItems);
    }

   public static final Parcelable.Creator<LibraryPage> CREATOR = new ModelCreators(18);
	
}
