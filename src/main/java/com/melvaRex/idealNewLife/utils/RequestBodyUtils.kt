/*
 * Builds OkHttp request bodies: a map turned into JSON by Gson, or files packed as multipart form
 * data, either as one body or as separate parts.
 */
package com.melvaRex.idealNewLife.utils

import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object RequestBodyUtils {
    fun toJsonBody(parameter: HashMap<String, Any>): RequestBody {
        val json: String = Gson().toJson(parameter)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }

    fun toMultipartBody(fileList: List<File>): MultipartBody {
        val builder = MultipartBody.Builder()
        for (file in fileList) {
            // Every file is sent as image/png under the field name file.
            val requestBodyFile = RequestBody.create(MediaType.parse("image/png"), file)
            builder.addFormDataPart("file", file.name, requestBodyFile)
        }
        builder.setType(MultipartBody.FORM)
        // OkHttp's builder throws IllegalStateException when the list is empty, because a
        // multipart body needs at least one part.
        return builder.build()
    }

    fun toMultipartParts(fileList: ArrayList<File>): ArrayList<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        for (file in fileList) {
            val requestBodyFile = RequestBody.create(MediaType.parse("image/png"), file)
            val requestBodyFormDataPart =
                MultipartBody.Part.createFormData("files", file.name, requestBodyFile)
            parts.add(requestBodyFormDataPart)
        }
        return parts
    }
}
