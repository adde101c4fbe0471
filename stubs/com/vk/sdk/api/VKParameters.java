// Stand-in for the VK SDK's request parameters (the VK service is not rebuilt): name to value.
package com.vk.sdk.api;

import java.util.LinkedHashMap;

public class VKParameters extends LinkedHashMap<String, Object> {
}
