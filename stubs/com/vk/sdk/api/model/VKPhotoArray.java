// Stand-in for the VK SDK's photo list (the VK service is not rebuilt): the photos an upload gives.
package com.vk.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

public class VKPhotoArray {

    public final List<VKApiPhoto> items = new ArrayList<>();
}
