// Page side of the app bridge. The app writes its host info in place of the placeholder below.
// Pages post {type, payload} messages through the MentorAndroid channel and listen for the
// app's mentorhost:* events, whose detail is the event's JSON.
(function () {
    'use strict';
    if (window.MentorHost) {
        return;
    }
    var info = __MENTOR_HOST_INFO__;

    function post(type, payload) {
        var channel = window.MentorAndroid;
        if (!channel || typeof type !== 'string' || type === '') {
            return false;
        }
        channel.postMessage(JSON.stringify({type: type, payload: payload || {}}));
        return true;
    }

    function on(name, handler) {
        var eventName = 'mentorhost:' + name;
        var listener = function (event) {
            handler(event.detail);
        };
        window.addEventListener(eventName, listener);
        return function () {
            window.removeEventListener(eventName, listener);
        };
    }

    Object.defineProperty(window, 'MentorHost', {
        value: Object.freeze({info: info, post: post, on: on})
    });
})();
