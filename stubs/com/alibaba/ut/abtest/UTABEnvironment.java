// Stand-in for the maker's A/B-test SDK: server environments.
package com.alibaba.ut.abtest;

public enum UTABEnvironment { Product, Prepare, Daily }
