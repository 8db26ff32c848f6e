package com.business.model

import com.velvotec.club.api.client.CyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 文件上传模型类，用于处理文件上传逻辑
 */
class FileUploadModel {

    /**
     * One client is shared by every instance of this class and serves each PUT made by
     * uploadFileToUrl, with a 30-second connect limit and 60-second read and write limits.
     */
    companion object {
        private val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 上传文件
     * @param files 要上传的文件列表
     * @param callback 上传结果回调
     */
    suspend fun uploadFile(files: List<FileObject>, callback: UploadCallback) = withContext(Dispatchers.IO) {
        // An empty list is always reported through onError and never reaches onSuccess.
        if (files.isEmpty()) {
            withContext(Dispatchers.Main) { callback.onError(files, "文件列表为空") }
            return@withContext
        }

        val filesWithServerUrl = mutableListOf<FileObject>()
        val filesToUpload = mutableListOf<FileObject>()

        for (file in files) {
            when {
                // The order of these branches matters: a file that already has a serverUrl is
                // accepted before its localUrl is looked at, so it is never checked on disk.
                !file.serverUrl.isNullOrEmpty() -> {
                    // 已有服务器地址，直接使用
                    filesWithServerUrl.add(file)
                }
                // A single file without a path ends the whole batch, and onError receives the full
                // input list, not just that one file.
                file.localUrl.isNullOrEmpty() -> {
                    // 文件路径为空
                    withContext(Dispatchers.Main) { callback.onError(files, "文件路径为空") }
                    return@withContext
                }

                // A localUrl that is already a web address is not uploaded; everything from the
                // first "?" on is dropped and the rest becomes serverUrl. split always yields at
                // least one part, so getOrNull(0) gives a value here.
                file.localUrl!!.startsWith("http://",true) || file.localUrl!!.startsWith("https://",true) -> {
                    file.serverUrl = file.localUrl!!.split("?").getOrNull(0)
                    filesWithServerUrl.add(file)
                }
                else -> {
                    // 检查本地文件是否存在
                    val localFile = File(file.localUrl)
                    // Only existence is checked here; a file that cannot be read fails later
                    // inside uploadFileToUrl.
                    if (!localFile.exists()) {
                        withContext(Dispatchers.Main) { callback.onError(files, "文件不存在: ${file.localUrl}") }
                        return@withContext
                    }
                    // 需要上传
                    filesToUpload.add(file)
                }
            }
        }

        // This happens when every file already had an address, so no request is made.
        if (filesToUpload.isEmpty()) {
            // 没有需要上传的文件
            withContext(Dispatchers.Main) { callback.onSuccess(filesWithServerUrl) }
            return@withContext
        }

        // 获取需要上传的文件名列表
        // A name another file already has gets its place in the list in front ("1_a.jpg"), so
        // files of the same name from different folders each get their own upload address.
        val fileNames = mutableListOf<String>()
        // The names are built in the same order as filesToUpload, so fileNames[index] in the
        // upload loop pairs each name with its own file. For example, a third "a.jpg" becomes
        // "2_a.jpg".
        for (file in filesToUpload) {
            var name = File(file.localUrl).name
            while (name in fileNames) name = "${fileNames.size}_$name"
            fileNames.add(name)
        }
        val areaParam = fileNames.joinToString(",")

        // 调用getUploadUrl接口获取上传地址
        val urlResponse = try {
            // Only thrown exceptions are caught here; HTTP error codes are handled by the check
            // below.
            CyClient.cyApi.getUploadUrl(areaParam)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { callback.onError(files, "获取上传地址失败: ${e.message}") }
            return@withContext
        }

        val urlResult = urlResponse.body()
        // Any one of these three fails the batch: a non-2xx response, a missing body, or a body
        // whose isSuccess is false.
        if (!urlResponse.isSuccessful || urlResult == null || !urlResult.isSuccess) {
            val errorMsg = urlResult?.message ?: "获取上传地址失败"
            withContext(Dispatchers.Main) { callback.onError(files, errorMsg) }
            return@withContext
        }

        // urlData is looked up by the exact names sent in areaParam, including any numbered
        // prefixes.
        val urlData = urlResult.data
        if (urlData.isNullOrEmpty()) {
            withContext(Dispatchers.Main) { callback.onError(files, "上传地址为空") }
            return@withContext
        }

        // 逐个上传文件
        val uploadErrors = mutableListOf<Pair<FileObject, String>>()

        for ((index, file) in filesToUpload.withIndex()) {
            val fileName = fileNames[index]
            val uploadUrl = urlData[fileName]

            // A name with no address is recorded as an error, and the loop goes on with the
            // remaining files.
            if (uploadUrl.isNullOrEmpty()) {
                uploadErrors.add(
                    Pair(
                        file,
                        "未找到文件 $fileName 的上传地址"
                    )
                )
                continue
            }

            // 上传文件到指定URL
            val serverUrl = uploadFileToUrl(File(file.localUrl), uploadUrl)
            if (serverUrl != null) {
                // The saved address is the upload URL itself with its query removed.
                file.serverUrl = serverUrl.split("?").getOrNull(0)
                filesWithServerUrl.add(file)
            } else {
                uploadErrors.add(
                    Pair(
                        file,
                        "上传失败: 文件 $fileName 上传失败"
                    )
                )
            }
        }

        // A partial result counts as success, and the files that failed are simply left out of the
        // list. Files that already had addresses also make this true, so onError is used only when
        // nothing at all succeeded.
        if (uploadErrors.isEmpty() || filesWithServerUrl.isNotEmpty()) {
            // 至少有一个文件上传成功，或者没有上传错误
            withContext(Dispatchers.Main) { callback.onSuccess(filesWithServerUrl) }
        } else {
            // 所有文件都上传失败
            val errorMsg = uploadErrors.joinToString("; ") { it.second }
            withContext(Dispatchers.Main) { callback.onError(files, errorMsg) }
        }
    }

    /**
     * 上传文件到指定URL
     * @param file 要上传的文件
     * @param uploadUrl 上传地址
     * @return 上传成功返回上传地址，失败返回null
     */
    private suspend fun uploadFileToUrl(file: File, uploadUrl: String): String? =
        withContext(Dispatchers.IO) {
            // Any exception, whether from reading the file or from the network, turns into null.
            try {
                // For an unknown extension the media type is null, so the body is sent without a
                // content type.
                val mediaType = getMediaType(file.name)
                val requestBody = RequestBody.create(
                    mediaType?.toMediaTypeOrNull(),
                    file
                )

                val request = Request.Builder()
                    .url(uploadUrl)
                    .put(requestBody)
                    .build()

                // Only a 2xx status counts as success, and use closes the response.
                if (okHttpClient.newCall(request).execute().use { it.isSuccessful }) {
                    uploadUrl
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    /**
     * 根据文件扩展名获取对应的MediaType
     * @param fileName 文件名
     * @return MediaType 或 null
     */
    private fun getMediaType(fileName: String): String? {
        // A name with no dot gives an empty extension and so null; "A.JPG" becomes "jpg" and then
        // "image/jpeg".
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "mp4" -> "video/mp4"
            "mov" -> "video/quicktime"
            "pdf" -> "application/pdf"
            "txt" -> "text/plain"
            else -> null
        }
    }
}
