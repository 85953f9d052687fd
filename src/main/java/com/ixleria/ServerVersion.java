package com.ixleria;

public interface ServerVersion {
    /**
     * Boxed Integer fields are not compile-time constants, so classes that read them pick up a
     * changed value without being recompiled.
     */
    Integer SERVER_VERSION_MAJOR = 2;
    Integer SERVER_VERSION_MINOR = 2;
    Integer SERVER_VERSION_MAINT = 0;
    Integer SERVER_VERSION_BUILD = 21;

    /**
     * String constants, by contrast, are inlined into classes compiled against them, so changing
     * one means recompiling those classes.
     */
    String SERVER_VERSION_STR = "3.0.0";
    String SERVER_LONG_VERSION_STR = "4.6.0.21";

    String SERVER_BUILD_DATE = "2019/06/19 15:01";
    /**
     * The leading space and the HTML entity mean this text is for HTML output. In plain text,
     * "&copy;" shows literally.
     */
    String SERVER_VENDOR_COPYRIGHT = " &copy; Copyright 2014-2018 Example Vendor, Inc.";
    String SERVER_VENDOR_WEBSITE = "http://www.vendor.example";
    String SERVER_HELP_WEBSITE = "http://wiki.vendor.example/display/dashboard";
    String SERVER_DOWNLOADS_WEBSITE = "http://www.vendor.example";
    String SERVER_IXLERIA_WEBSITE = "http://www.vendor.example";
    String SERVER_IXLERIA_SUPPORT = "http://www.vendor.example/support";
    String SERVER_IXLERIA_KNOWLEDGEBASE = "http://www.vendor.example/support/Service.aspx";
    String SERVER_IXLERIA_BUY_NOW = "http://www.vendor.example/buynow/shoppingcart";
    String SERVER_IXLERIA_PRODUCTS = "http://www.vendor.example/products";
    /**
     * String.format must supply three integers, the last two padded to two digits; for example 2,
     * 2 and 0 give v=20200.
     */
    String SERVER_IXLERIA_CHECK_FOR_UPDATES = "http://www.vendor.example/webscripts/VersionCheck.aspx?productid=dashboard&v=%d%02d%02d";
    String SERVER_IXLERIA_FACEBOOK = "https://www.facebook.com/ExampleVendorSoftware";
    String SERVER_IXLERIA_TWITTER = "https://twitter.com/example_vendor_software";
    String SERVER_IXLERIA_COMMUNITY_FORUM = "http://community.vendor.example/forums/";
    String SERVER_IXLERIA_TRIAL_CENTER = "http://trialcenter.vendor.example/";
    String SERVER_IXLERIA_WEB_DASHBOARD = "http://wiki.vendor.example/display/Dashboard";
    String SERVER_IXLERIA_DIAGNOSTIC_MANAGER = "http://wiki.vendor.example/display/SQLDM";
    String SERVER_IXLERIA_INVENTORY_MANAGER = "http://wiki.vendor.example/display/SQLInventoryManager";
    String SERVER_IXLERIA_SAFE = "http://wiki.vendor.example/display/SQLSAFE";

}
