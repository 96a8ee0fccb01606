// Stand-in for Glide's lifecycle request-manager retriever under its R8 name (library insides merged into MultiInterfaceAdapter, ManagerRetriever); plain.
package com.bumptech.glide.manager;

public class a {
}
