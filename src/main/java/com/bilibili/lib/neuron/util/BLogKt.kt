package com.bilibili.lib.neuron.util
