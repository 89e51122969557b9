// Stand-in for the maker's A/B-test SDK: how experiment data would reach the app.
package com.alibaba.ut.abtest;

public enum UTABMethod { Pull, Push }
