#!/usr/bin/env python3
"""Stand-in for the reader's content server, not the real one: it answers the app's teaser,
narrated-article, catalog-page and sign-in calls from the data folder beside it.
Run: python3 stubs/server.py [port]   (8080 unless given)"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')


def load(name):
    with open(os.path.join(DATA, name)) as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        parts = url.path.strip('/').split('/')
        if parts[0] == 'teasers' and len(parts) == 3:
            # teasers/<customer>/<catalog>?version=N: the catalog's version and its newer teasers
            teasers = load('teasers.json').get(parts[1] + '/' + parts[2], [])
            since = int(query.get('version', 0))
            self.send_json({'version': max([t['version'] for t in teasers], default=0),
                            'teasers': [t for t in teasers if t['version'] > since]})
        elif parts[0] == 'audio' and len(parts) == 2:
            # audio/<customer>?amount=N: at most N narrated articles
            self.send_json(load('audio.json').get(parts[1], [])[:int(query.get('amount', 20))])
        elif parts[0] == 'authenticate':
            # authenticate/<customer>/<catalog>?user=ID: a plain sign-in check against users.json
            user = query.get('user', '')
            if user in load('users.json'):
                self.send_json({'valid': True})
            else:
                self.send_json({'valid': False, 'message': 'No subscription for ' + user if user else ''})
        else:
            # anything else, such as catalog pages: a file under data/files
            path = os.path.realpath(os.path.join(DATA, 'files', url.path.lstrip('/')))
            if path.startswith(os.path.join(DATA, 'files') + os.sep) and os.path.isfile(path):
                with open(path, 'rb') as f:
                    self.send_body(200, f.read(), 'application/octet-stream')
            else:
                self.send_body(404, b'Not found', 'text/plain')

    def send_json(self, value):
        self.send_body(200, json.dumps(value).encode(), 'application/json')

    def send_body(self, code, body, content_type):
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print('Content server stand-in on http://localhost:%d/' % port)
    ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
