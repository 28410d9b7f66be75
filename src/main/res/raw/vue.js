/* vue-2.1.8.js: local stand-in served by MagBizWebView */
