package com.brivavan.mobile.android.mediaconsole;

public class HomeServiceConnection {
}
