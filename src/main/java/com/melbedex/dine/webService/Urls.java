package com.melbedex.dine.webService;

class Urls {

    static String baseURL = "http://www.app-host.example/api/";
}
