/* jquery-1.8.0.min.js: local stand-in served by MagBizWebView */
