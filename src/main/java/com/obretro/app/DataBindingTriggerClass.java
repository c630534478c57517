package com.obretro.app;

// this class file is a trigger for data binding
public class DataBindingTriggerClass {
}
