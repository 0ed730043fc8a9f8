// The "native-lib" library that com.example.opencvtest.MainActivity loads: grey conversion and the
// triangle-wise face morph of FusionShowActivity.morphFrame, done with OpenCV.
// Pixels are Android's int ARGB (0xAARRGGBB); on a little-endian machine their bytes are B,G,R,A,
// so an int[] reads as an OpenCV CV_8UC4 BGRA image.
#include <jni.h>
#include <algorithm>
#include <cmath>
#include <fstream>
#include <string>
#include <vector>
#include <opencv2/core.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/imgcodecs.hpp>

static jintArray toJava(JNIEnv *env, const cv::Mat &bgra) {
    jintArray out = env->NewIntArray((jsize) bgra.total());
    env->SetIntArrayRegion(out, 0, (jsize) bgra.total(), (const jint *) bgra.data);
    return out;
}

// "x y" per line (detectFaces writes "<image path>.txt" beside each image).
static std::vector<cv::Point2f> readPoints(const std::string &path) {
    std::vector<cv::Point2f> pts;
    std::ifstream in(path);
    float x, y;
    while (in >> x >> y) pts.emplace_back(x, y);
    return pts;
}

// tri.txt (three landmark indices per line) is copied to the storage root, above the frame's
// folder (<root>/test/bg/0001.png): take the first one found going up from the frame.
static std::vector<cv::Vec3i> readTriangles(std::string dir) {
    std::vector<cv::Vec3i> tris;
    for (size_t cut; tris.empty() && (cut = dir.find_last_of('/')) != std::string::npos;) {
        dir.erase(cut);
        std::ifstream in(dir + "/tri.txt");
        int a, b, c;
        while (in >> a >> b >> c) tris.emplace_back(a, b, c);
    }
    return tris;
}

static float area2(const cv::Point2f *t) {
    return std::abs((t[1].x - t[0].x) * (t[2].y - t[0].y) - (t[2].x - t[0].x) * (t[1].y - t[0].y));
}

extern "C" JNIEXPORT jintArray JNICALL
Java_com_example_opencvtest_MainActivity_Bitmap2Grey(JNIEnv *env, jobject, jintArray pixels, jint w, jint h) {
    jint *buf = env->GetIntArrayElements(pixels, nullptr);
    cv::Mat src(h, w, CV_8UC4, buf), grey, out;
    cv::cvtColor(src, grey, cv::COLOR_BGRA2GRAY);
    cv::cvtColor(grey, out, cv::COLOR_GRAY2BGRA);
    env->ReleaseIntArrayElements(pixels, buf, JNI_ABORT);
    return toJava(env, out);
}

// pixels/w/h: the user photo (lpicPath); rpicPath: the video frame. Each photo triangle is warped
// onto the frame's landmarks and mixed in by alpha (1 = all photo). Returns w*h pixels: the frame
// (scaled to w x h) with the face blended in; the unchanged frame when a point file or tri.txt is
// missing, and the photo itself when the frame can't be read.
extern "C" JNIEXPORT jintArray JNICALL
Java_com_example_opencvtest_MainActivity_FaceMorph(JNIEnv *env, jobject, jintArray pixels, jint w, jint h,
                                                   jdouble alpha, jstring lpicPath, jstring rpicPath, jstring) {
    const char *l = env->GetStringUTFChars(lpicPath, nullptr), *r = env->GetStringUTFChars(rpicPath, nullptr);
    std::string userPath(l), framePath(r);
    env->ReleaseStringUTFChars(lpicPath, l);
    env->ReleaseStringUTFChars(rpicPath, r);
    jint *buf = env->GetIntArrayElements(pixels, nullptr);
    cv::Mat photo, out;
    cv::cvtColor(cv::Mat(h, w, CV_8UC4, buf), photo, cv::COLOR_BGRA2BGR);
    env->ReleaseIntArrayElements(pixels, buf, JNI_ABORT);
    try {
        cv::Mat frame = cv::imread(framePath, cv::IMREAD_COLOR);
        if (frame.empty()) frame = photo;
        std::vector<cv::Point2f> src = readPoints(userPath + ".txt"), dst = readPoints(framePath + ".txt");
        float sx = (float) w / frame.cols, sy = (float) h / frame.rows;
        for (auto &p : dst) p = cv::Point2f(p.x * sx, p.y * sy);
        if (frame.size() != photo.size()) cv::resize(frame, frame, photo.size());
        cv::Mat warped(frame.size(), CV_8UC3, cv::Scalar::all(0)), mask(frame.size(), CV_8U, cv::Scalar(0));
        cv::Rect bounds(0, 0, w, h);
        for (const cv::Vec3i &t : readTriangles(framePath)) {
            if (t[0] < 0 || t[1] < 0 || t[2] < 0 || std::max({t[0], t[1], t[2]}) >= (int) std::min(src.size(), dst.size()))
                continue;
            cv::Point2f s[3] = {src[t[0]], src[t[1]], src[t[2]]}, d[3] = {dst[t[0]], dst[t[1]], dst[t[2]]};
            cv::Rect box = cv::boundingRect(std::vector<cv::Point2f>(d, d + 3)) & bounds;
            if (box.empty() || area2(s) < 1e-3f || area2(d) < 1e-3f) continue;
            cv::Point corners[3];
            for (int i = 0; i < 3; i++) {
                d[i] -= cv::Point2f(box.tl());
                corners[i] = cv::Point(cvRound(d[i].x), cvRound(d[i].y));
            }
            cv::Mat patch, m(box.size(), CV_8U, cv::Scalar(0));
            cv::warpAffine(photo, patch, cv::getAffineTransform(s, d), box.size(), cv::INTER_LINEAR, cv::BORDER_REFLECT_101);
            cv::fillConvexPoly(m, corners, 3, cv::Scalar(255));
            patch.copyTo(warped(box), m);
            mask(box) |= m;
        }
        cv::Mat blended;
        cv::addWeighted(warped, alpha, frame, 1.0 - alpha, 0.0, blended);
        out = frame.clone();
        blended.copyTo(out, mask);
    } catch (const cv::Exception &) {
        out = photo;
    }
    cv::cvtColor(out, out, cv::COLOR_BGR2BGRA);
    return toJava(env, out);
}
